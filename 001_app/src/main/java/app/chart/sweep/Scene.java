package app.chart.sweep;

/**
 * What gives the rectangles that a {@link RectXYComparator} orders column by column.
 */
interface Scene
{
}
