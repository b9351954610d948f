package app.chart.sweep;

/**
 * The element that a {@link Candidate} pairs with its distance.
 */
final class Item
{
}
