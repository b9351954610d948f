package app.widgets;

import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;

/**
 * List cell renderer that lets its host paint over the rendered cell.
 */
class PaintingCellRenderer extends DefaultListCellRenderer
{
  /**
   * Host that paints over this renderer.
   */
  private final ListRendererHost host;

  /**
   * Create a new PaintingCellRenderer.
   *
   * @param host host that paints over this renderer.
   */
  PaintingCellRenderer(final ListRendererHost host)
  {
    this.host = host;
  }

  /**
   * Paints the cell, then lets the host paint on top of it.
   *
   * @param g graphics context to render onto
   */
  public void paintComponent(final Graphics g)
  {
    // The host paints after the default painting, so its drawing lands on top of the background
    // and text.
    super.paintComponent(g);
    host.paintCell
        (this, g);
  }

}
