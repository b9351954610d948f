package app.chart.sweep;

import app.geom.Location;

/**
 * A straight piece of an edge path or of a box side, from (x1, y1) to (x2, y2), seen by how far it
 * runs along each axis.
 */
final class Segment
{
  final double x1;
  final double y1;
  final double x2;
  final double y2;

  Segment(final double x1, final double y1, final double x2, final double y2)
  {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
  }

  /**
   * How far the segment runs along x.
   */
  double spanX()
  {
    return Math.abs(x2 - x1);
  }

  /**
   * How far the segment runs along y.
   */
  double spanY()
  {
    return Math.abs(y2 - y1);
  }

  /**
   * How much further the segment runs along y than along x; not positive for a segment at 45
   * degrees or flatter.
   */
  double excessY()
  {
    return spanY() - spanX();
  }

  /**
   * How much further the segment runs along x than along y.
   */
  double excessX()
  {
    return spanX() - spanY();
  }

  Location from()
  {
    return new Location(x1, y1);
  }

  Location to()
  {
    return new Location(x2, y2);
  }

  /**
   * The sign of how much further the segment runs along x than along y: 1 for a flat segment, -1
   * for a steep one.
   */
  int kind()
  {
    return (int) Math.signum(excessX());
  }

  /**
   * 1 when the segment runs along x at all, else 0; equal to {@link #kind} for a segment that runs
   * along x only.
   */
  int altKind()
  {
    return (int) Math.signum(spanX());
  }

  public String toString()
  {
    return "Segment{(" + x1 + ", " + y1 + ") - (" + x2 + ", " + y2 + ")}";
  }
} // class Segment
