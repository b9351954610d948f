package app.chart.sweep;

/**
 * The owner of an {@link EventComparator}; the comparator keeps it but does not use it.
 */
final class ForkEdgeFilter
{
  /**
   * A debug switch; while it is 0 the comparators leave {@code Debug} alone.
   */
  static int go;
}
