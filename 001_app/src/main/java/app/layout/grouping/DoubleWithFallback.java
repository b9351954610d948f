package app.layout.grouping;

/**
 * Provides the minimum distance of each edge, or the owner's default if the
 * edge has no layout info.
 */
class DoubleWithFallback extends app.util.EdgeFilter {

    private final EdgeDataProviders owner;
    private final LayoutDataProvider data;

    /**
     * Initializes a new <code>DoubleWithFallback</code> instance.
     */
    DoubleWithFallback(final EdgeDataProviders owner, final LayoutDataProvider data) {
        this.owner = owner;
        this.data = data;
    }

    public double getDouble(final Object edge) {
        final EdgeLayoutInfo info = data.getEdgeData((app.reflect.Edge) edge).getLayout();
        // The owner's default applies only when the edge has no layout info at all.
        return info != null ? info.getMinimumDistance() : EdgeDataProviders.getDefaultMinimumDistance(owner);
    }
}
