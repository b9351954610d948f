package app.layout.grouping;

/**
 * Sizes from the values stored for edges, with the size to use for an edge without one.
 */
class LabelSizing {

    private final double fallback;

    LabelSizing(double fallback) {
        this.fallback = fallback;
    }

    static double fallback(LabelSizing sizing) {
        return sizing.fallback;
    }
}
