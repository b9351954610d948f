package app.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A painter that simply delegates painting to its owning painter.
 */
class DelegatingPainter implements Painter {

  private final RectanglePainter painter;
  /**
   * The same rectangle is passed to paintRect and boundsOf, so the painted area and the reported
   * bounds are computed from one source.
   */
  private final Rectangle2D rect;

  /**
   * Construct a new painter with the painting delegate and the preferred
   * painting area
   * @param userPainter the painting delegate
   * @param r the preferred painting area
   */
  DelegatingPainter(RectanglePainter userPainter, Rectangle2D r) {
    painter = userPainter;
    rect = r;
  }

  /**
   * Delegate the painting to the owning painter
   */
  public void paint(Graphics2D g2d) {
    painter.paintRect(g2d, rect);
  }

  /**
   * Delegate the bound calculation to the owning painter
   */
  public Rectangle getBounds() {
    return painter.boundsOf(rect);
  }
}
