package app.chart.sweep;

/**
 * The owner of a {@link BackboneOrderComparator}; the comparator keeps it but does not use it.
 */
final class ColorDialogs
{
}
