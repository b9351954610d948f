package app.graph;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A panel that paints no content of its own.
 */
class EmptyPanel extends JPanel {
  /**
   * Because paintComponent is empty, the panel skips its own background fill; borders and children
   * still paint.
   */
  private final GraphContext context;

  /**
   * EmptyPanel constructor.
   * @param graphContext the owning context.
   */
  EmptyPanel(GraphContext graphContext) {
    context = graphContext;
  }

  /**
   * Paints nothing.
   * @param g the <code>Graphics</code> object to paint on.
   */
  protected void paintComponent(Graphics g) {

  }
}
