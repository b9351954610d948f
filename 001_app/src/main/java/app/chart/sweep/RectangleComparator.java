/*
 * Orders rectangles by their y coordinate and then by x, both ascending, giving a row-by-row
 * order; width and height are not compared. For example, a rectangle at (5, 1) precedes one at (0,
 * 2).
 */
package app.chart.sweep;

import app.util.NumericComparator;
import java.awt.geom.Rectangle2D;
import java.util.Comparator;

class RectangleComparator
    implements Comparator
{
  private final RectangleSource owner;

  RectangleComparator(final RectangleSource source)
  {
    this.owner = source;
  }

  public int compare(final Object o1, final Object o2) {
    Rectangle2D.Double r1 = (Rectangle2D.Double) o1;
    Rectangle2D.Double r2 = (Rectangle2D.Double) o2;
    int returnValue = NumericComparator.compare(r1.y, r2.y);

    if (returnValue != 0) {
      return returnValue;
    }

    return NumericComparator.compare(r1.x, r2.x);
  }
} // class RectangleComparator
