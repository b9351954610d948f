package app.layout.grouping;

/**
 * Provides the weight of the layout info of each edge, or 0 if the edge has
 * none.
 */
class DoubleDataProvider extends app.util.EdgeFilter {

    private final EdgeDataProviders owner;
    private final LayoutDataProvider data;

    /**
     * Initializes a new <code>DoubleDataProvider</code> instance.
     */
    DoubleDataProvider(final EdgeDataProviders owner, final LayoutDataProvider data) {
        this.owner = owner;
        this.data = data;
    }

    public double getDouble(final Object edge) {
        final EdgeLayoutInfo info = data.getEdgeData((app.reflect.Edge) edge).getLayout();
        // An edge without layout info weighs 0.
        return info == null ? 0.0d : info.getWeight();
    }
}
