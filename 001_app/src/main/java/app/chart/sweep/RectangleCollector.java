/*
 * Sweep that turns every emitEdge call into a Rectangle2D.Double with the given x, y, width and
 * height and appends it to the list passed to the constructor; results accumulate there and are
 * not cleared here.
 */
package app.chart.sweep;

import java.awt.geom.Rectangle2D;
import java.util.List;

class RectangleCollector
    extends EdgeSweep
{
  private final List rectangles;
  private final SweepContext owner;

  RectangleCollector(final SweepContext context, final List rectangles)
  {
    super(context);
    this.owner = context;
    this.rectangles = rectangles;
  }

  protected void emitEdge(final double x, final double y, final double width, final double height) {
    rectangles.add(new Rectangle2D.Double(x, y, width, height));
  }
} // class RectangleCollector
