package app.layout.grouping;

import app.reflect.Edge;
import app.util.NumericComparator;
import java.util.Comparator;

/**
 * Orders edges by the side flags of their ends (1 top, 0 neither, -1 bottom): the top ones first,
 * edges without a side (-2) last. Its subclasses put the edges without a side first, or the
 * bottom ones first.
 */
class FlagComparator implements Comparator {
  private final byte[] flags;
  private final boolean unsetFirst;
  private final boolean bottomFirst;

  FlagComparator(byte[] flags) {
    this(flags, false, false);
  }

  FlagComparator(byte[] flags, boolean unsetFirst, boolean bottomFirst) {
    this.flags = flags;
    this.unsetFirst = unsetFirst;
    this.bottomFirst = bottomFirst;
  }

  public int compare(Object a, Object b) {
    byte flag1 = flags[((Edge) a).index()];
    byte flag2 = flags[((Edge) b).index()];
    if (flag1 == flag2) {
      return 0;
    }
    if (flag1 == -2 || flag2 == -2) {
      return (flag1 == -2) == unsetFirst ? -1 : 1;
    }
    return bottomFirst ? NumericComparator.compare(flag1, flag2) : NumericComparator.compare(flag2, flag1);
  }
}
