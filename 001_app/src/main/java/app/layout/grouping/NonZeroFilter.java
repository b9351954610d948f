package app.layout.grouping;

/**
 * Accepts edges whose layout info has a routing style other than 0.
 */
class NonZeroFilter extends app.util.EdgeFilter {

    private final EdgeDataProviders owner;
    private final LayoutDataProvider data;

    /**
     * Initializes a new <code>NonZeroFilter</code> instance.
     */
    NonZeroFilter(final EdgeDataProviders owner, final LayoutDataProvider data) {
        this.owner = owner;
        this.data = data;
    }

    public boolean getBool(final Object edge) {
        final EdgeLayoutInfo info = data.getEdgeData((app.reflect.Edge) edge).getLayout();
        // Edges without layout info are rejected rather than treated as style 0.
        return info != null && info.getRouting().getStyle() != 0;
    }
}
