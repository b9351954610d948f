package app.widgets;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

/**
   A table cell renderer whose host paints over the default rendering.
*/
class RendererView extends DefaultTableCellRenderer {

  /**
   * The host is called on every paint with this renderer and its graphics, so it must not be null.
   */
  private final ListRendererHost host;

  RendererView(ListRendererHost host) {
    this.host = host;
  }


  /** Paints the default rendering, then lets the host paint on top.
      @param g the graphics context into which to
      render this component.
   */
  public void paintComponent(java.awt.Graphics g) {
    super.paintComponent(g);
    host.paintRenderer(this, g);
  }
}
