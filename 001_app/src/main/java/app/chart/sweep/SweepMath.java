package app.chart.sweep;

import app.chart.NodeBox;
import app.geom.Location;
import app.util.NumericComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The arithmetic of the sweeps.
 */
final class SweepMath
{
  private SweepMath()
  {
  }

  /**
   * Negative, 0 or positive as a is less than, equal to or greater than b.
   */
  static int compare(final double a, final double b)
  {
    return NumericComparator.compare(a, b);
  }

  /**
   * The first segment of the points, or with first false the last one from the end backward;
   * null for fewer than two points.
   */
  static Segment toSegment(final Location[] points, final boolean first)
  {
    if (points.length < 2) {
      return null;
    }
    Location a = first ? points[0] : points[points.length - 1];
    Location b = first ? points[1] : points[points.length - 2];
    return new Segment(a.x, a.y, b.x, b.y);
  }

  static Segment copy(final Segment segment)
  {
    return new Segment(segment.x1, segment.y1, segment.x2, segment.y2);
  }

  /**
   * The top, bottom, right and left side of the box, each from its smaller to its larger
   * coordinate.
   */
  static Segment[] segmentsOf(final NodeBox box)
  {
    double x = box.getX();
    double y = box.getY();
    double r = x + box.getWidth();
    double b = y + box.getHeight();
    return new Segment[]{new Segment(x, y, r, y), new Segment(x, b, r, b), new Segment(r, y, r, b),
                         new Segment(x, y, x, b)};
  }

  /**
   * The x of the location, or with x false its y.
   */
  static double coordinate(final Location location, final boolean x)
  {
    return x ? location.x : location.y;
  }

  /**
   * The whole number nearest to the value.
   */
  static double roundedValue(final double value)
  {
    return nearest(value);
  }

  static double nearest(final double value)
  {
    return Math.floor(value + 0.5);
  }

  static double roundDown(final double value)
  {
    return Math.floor(value);
  }

  static double roundUp(final double value)
  {
    return Math.ceil(value);
  }

  /**
   * Where the segments cross the side, as coordinates along the side, in ascending order. The
   * side runs along x when it is flat, else along y.
   */
  static double[] samplesOf(final Segment side, final List segments)
  {
    final boolean alongX = side.spanX() >= side.spanY();
    final double level = alongX ? side.y1 : side.x1;
    final double low = Math.min(alongX ? side.x1 : side.y1, alongX ? side.x2 : side.y2);
    final double high = Math.max(alongX ? side.x1 : side.y1, alongX ? side.x2 : side.y2);
    final ArrayList samples = new ArrayList();
    for (int i = 0; i < segments.size(); i++) {
      Segment s = (Segment) segments.get(i);
      // the segment's ends across and along the side
      double a1 = alongX ? s.y1 : s.x1;
      double a2 = alongX ? s.y2 : s.x2;
      double b1 = alongX ? s.x1 : s.y1;
      double b2 = alongX ? s.x2 : s.y2;
      if ((a1 - level) * (a2 - level) > 0) {
        continue;
      }
      double at = a1 == a2 ? b1 : b1 + (level - a1) / (a2 - a1) * (b2 - b1);
      if (low <= at && at <= high) {
        samples.add(new Double(at));
      }
    }
    final double[] result = new double[samples.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = ((Double) samples.get(i)).doubleValue();
    }
    Arrays.sort(result);
    return result;
  }

  /**
   * The grid value origin + k * step nearest to the value, moved into [lower, upper]; NaN when
   * that range is empty.
   */
  static double anchoredTick(final double value, final int origin, final double step, final double lower,
                             final double upper)
  {
    if (upper < lower) {
      return Double.NaN;
    }
    double tick = origin + nearest((value - origin) / step) * step;
    return Math.min(Math.max(tick, lower), upper);
  }

  /**
   * The least grid value origin + k * step that is at least the value, or with up false the
   * greatest that is at most the value.
   */
  static double boundAt(final double value, final int origin, final double step, final boolean up)
  {
    double k = (value - origin) / step;
    return origin + (up ? Math.ceil(k) : Math.floor(k)) * step;
  }
} // class SweepMath
