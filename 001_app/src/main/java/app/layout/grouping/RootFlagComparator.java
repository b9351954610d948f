package app.layout.grouping;

/**
 * Orders edges by their side flags, the edges without a side first, then the bottom ones.
 */
final class RootFlagComparator extends FlagComparator {
  RootFlagComparator(byte[] flags) {
    super(flags, true, true);
  }
}
