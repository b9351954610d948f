package app.chart.sweep;

/**
 * A point of the sweep's front: from x on along the cross axis, up to the next breakpoint, the
 * space is taken up to y along the sweep axis. Breakpoints are ordered by x.
 */
final class Breakpoint
    implements Comparable
{
  final double x;
  final double y;

  Breakpoint(final double x, final double y, final EventToken token)
  {
    this.x = x;
    this.y = y;
  }

  public int compareTo(final Object o)
  {
    return SweepMath.compare(x, ((Breakpoint) o).x);
  }

  public String toString()
  {
    return "Breakpoint{x=" + x + ", y=" + y + '}';
  }
} // class Breakpoint
