package app.chart.sweep;

import app.chart.NodeBox;
import app.geom.Location;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * The geometry of the obstacles that a sweep meets: padded node boxes, box sides and path
 * segments widened to bands.
 */
final class Geometry
{
  /**
   * Lengths below this count as none.
   */
  static final double EPSILON = 1.0E-6;

  private Geometry()
  {
  }

  /**
   * The points of a path without the points that repeat the one before them within EPSILON, so
   * that each consecutive pair is a segment of some length.
   */
  static Location[] route(final Location[] points)
  {
    final ArrayList route = new ArrayList(points.length);

    for (int i = 0; i < points.length; i++) {
      if (route.isEmpty()) {
        route.add(points[i]);
        continue;
      }

      final Location last = (Location) route.get(route.size() - 1);

      if (Math.abs(points[i].x - last.x) >= EPSILON || Math.abs(points[i].y - last.y) >= EPSILON) {
        route.add(points[i]);
      }
    }

    return (Location[]) route.toArray(new Location[route.size()]);
  }

  /**
   * Whether both lengths reach EPSILON: given how far a segment runs along each axis, whether it
   * runs slanted, across both.
   */
  static boolean crosses(final double a, final double b)
  {
    return a >= EPSILON && b >= EPSILON;
  }

  /**
   * The band of the given thickness along the segment: its bounding box grown by half the
   * thickness on every side.
   */
  static Rectangle2D segmentBounds(final Segment segment, final double thickness)
  {
    final double half = thickness * 0.5;
    final double minX = Math.min(segment.x1, segment.x2);
    final double minY = Math.min(segment.y1, segment.y2);

    return new Rectangle2D.Double(minX - half, minY - half,
                                  Math.abs(segment.x2 - segment.x1) + thickness,
                                  Math.abs(segment.y2 - segment.y1) + thickness);
  }

  /**
   * The box at x, y of the given size grown by pad on every side.
   */
  static Rectangle2D paddedRect(final double x, final double y, final double width, final double height,
                                final double pad)
  {
    return new Rectangle2D.Double(x - pad, y - pad, width + 2 * pad, height + 2 * pad);
  }

  /**
   * The sides of the box, clockwise from its lower left corner: left, top, right, bottom.
   */
  static Segment[] boxSides(final NodeBox box)
  {
    final double x1 = box.getX();
    final double y1 = box.getY();
    final double x2 = x1 + box.getWidth();
    final double y2 = y1 + box.getHeight();

    return new Segment[] {
      new Segment(x1, y2, x1, y1),
      new Segment(x1, y1, x2, y1),
      new Segment(x2, y1, x2, y2),
      new Segment(x2, y2, x1, y2)
    };
  }
} // class Geometry
