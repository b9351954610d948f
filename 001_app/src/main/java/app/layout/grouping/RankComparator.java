package app.layout.grouping;

import app.reflect.Edge;
import app.util.NumericComparator;
import java.util.Comparator;

/**
 * Orders edges by the ranks of their ends, the lowest first. Its subclasses take the highest
 * first, or put the edges that have no rank (0) last.
 */
class RankComparator implements Comparator {
  private final int[] ranks;
  private final boolean highestFirst;
  private final boolean unrankedLast;

  RankComparator(int[] ranks) {
    this(ranks, false, false);
  }

  RankComparator(int[] ranks, boolean highestFirst, boolean unrankedLast) {
    this.ranks = ranks;
    this.highestFirst = highestFirst;
    this.unrankedLast = unrankedLast;
  }

  public int compare(Object a, Object b) {
    int rank1 = ranks[((Edge) a).index()];
    int rank2 = ranks[((Edge) b).index()];
    if (unrankedLast && (rank1 == 0) != (rank2 == 0)) {
      return rank1 == 0 ? 1 : -1;
    }
    return highestFirst ? NumericComparator.compare(rank2, rank1) : NumericComparator.compare(rank1, rank2);
  }
}
