package app.layout.grouping;

/**
 * Orders edges by their side flags, the edges without a side first, then the top ones.
 */
final class BindingSpec extends FlagComparator {
  BindingSpec(byte[] flags) {
    super(flags, true, false);
  }
}
