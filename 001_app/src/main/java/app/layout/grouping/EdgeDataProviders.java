package app.layout.grouping;

/**
 * Holds the defaults that the edge data providers give for edges without layout settings.
 */
class EdgeDataProviders {

    private final double defaultMinimumLength;

    private final double defaultMinimumDistance;

    /**
     * Creates the defaults.
     * @param defaultMinimumLength the least length of an edge without settings
     * @param defaultMinimumDistance the least distance of an edge without settings
     */
    EdgeDataProviders(double defaultMinimumLength, double defaultMinimumDistance) {
        this.defaultMinimumLength = defaultMinimumLength;
        this.defaultMinimumDistance = defaultMinimumDistance;
    }

    static double getDefaultMinimumLength(EdgeDataProviders owner) {
        return owner.defaultMinimumLength;
    }

    static double getDefaultMinimumDistance(EdgeDataProviders owner) {
        return owner.defaultMinimumDistance;
    }
}
