package app.chart.sweep;

/**
 * One end of an interval on the cross axis: where it opens or where it closes. Boundaries are
 * ordered by value, and at one value closing ends come before opening ones, so intervals that only
 * touch never overlap.
 */
final class Boundary
    implements Comparable
{
  final double value;
  final boolean opening;

  Boundary(final double value, final boolean opening, final EventToken token)
  {
    this.value = value;
    this.opening = opening;
  }

  public int compareTo(final Object o)
  {
    final Boundary other = (Boundary) o;
    final int result = SweepMath.compare(value, other.value);

    if (result != 0 || opening == other.opening) {
      return result;
    }

    return opening ? 1 : (-1);
  }
} // class Boundary
