package app.layout.grouping;

/**
 * The base of the infos of a layout run: the context, two keys, two weights and a depth, and
 * whether the info reads its ends swapped.
 */
abstract class BaseStyleNode implements EdgeInfo {

    final LayoutContext context;

    final double firstWeight;

    final Object firstKey;

    final Object secondKey;

    final double secondWeight;

    final int depth;

    /**
     * Whether the ends are read swapped; false until set.
     */
    boolean explicit;

    BaseStyleNode(LayoutContext context, double firstWeight, Object firstKey, Object secondKey,
            double secondWeight, int depth) {
        this.context = context;
        this.firstWeight = firstWeight;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.secondWeight = secondWeight;
        this.depth = depth;
    }

    /**
     * Whether the info is explicit when its end statuses do not decide it: as its ends are read.
     */
    boolean isExplicitByDefault() {
        return explicit;
    }
}
