package app.chart.sweep;

/**
 * The element that a {@link Candidate} pairs with its distance: a node, whether it is taken in
 * reverse, and its rank.
 */
final class Item
{
  final Object node;
  final boolean reversed;
  final int rank;

  Item(final Object node, final boolean reversed, final int rank)
  {
    this.node = node;
    this.reversed = reversed;
    this.rank = rank;
  }
} // class Item
