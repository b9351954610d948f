package app.layout.grouping;

/**
 * Orders edges by the ranks of their ends, the lowest first and the edges without a rank last.
 */
final class LimitedDocument extends RankComparator {
  LimitedDocument(int[] ranks) {
    super(ranks, false, true);
  }
}
