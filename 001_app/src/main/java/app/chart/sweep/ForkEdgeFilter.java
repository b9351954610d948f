package app.chart.sweep;

/**
 * The owner of an {@link EventComparator}; the comparator keeps it but does not use it.
 */
final class ForkEdgeFilter
{
}
