package app.chart.sweep;

/**
 * What gives the rectangles that a {@link RectangleComparator} orders row by row.
 */
interface RectangleSource
{
}
