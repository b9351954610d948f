package app.layout.grouping;

/**
 * Orders edges by the ranks of their ends, the highest first.
 */
final class ReverseRankComparator extends RankComparator {
  ReverseRankComparator(int[] ranks) {
    super(ranks, true, false);
  }
}
