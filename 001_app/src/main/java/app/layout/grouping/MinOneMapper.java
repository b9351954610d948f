/*
 * Yields the width stored in each edge's layout data, raised to at least 1.
 */
package app.layout.grouping;

/**
 * Provides the width of each edge's data, but at least 1.
 */
class MinOneMapper extends app.util.EdgeFilter {

    private final LayoutDataProvider data;
    private final EdgeDataProviders owner;

    MinOneMapper(final EdgeDataProviders owner, final LayoutDataProvider data) {
        this.owner = owner;
        this.data = data;
    }

    /**
     * The argument is cast to an edge. A width of 0.4 or a negative width gives 1.0, while 2.5
     * stays 2.5.
     */
    public double getDouble(final Object bend) {
        final NodeLayoutData slot =
                data.getEdgeData((app.reflect.Edge) bend);
        return Math.max(slot.getWidth(), 1.0);
    }
}
