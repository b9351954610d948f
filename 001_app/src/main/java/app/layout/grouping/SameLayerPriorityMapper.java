package app.layout.grouping;

/**
 * Provides the priority of each edge: 1 for edges marked in the same-layer
 * edge map, the high priority for all others.
 */
class SameLayerPriorityMapper extends app.util.EdgeFilter {

    private final SameLayerEdgeHandler owner;
    private final int highPriority;
    private final app.reflect.ValueAccessor sameLayerEdgeMap;

    /**
     * Initializes a new <code>SameLayerPriorityMapper</code> instance with the
     * specified settings.
     */
    SameLayerPriorityMapper(final SameLayerEdgeHandler owner,
            final app.reflect.ValueAccessor sameLayerEdgeMap,
            final int highPriority) {
        this.owner = owner;
        this.sameLayerEdgeMap = sameLayerEdgeMap;
        this.highPriority = highPriority;
    }

    /**
     * Returns 1 if the specified edge is marked in the same-layer edge map
     * and the high priority otherwise.
     */
    public int getInt(final Object edge) {
        // Marked edges get 1 whatever highPriority is, so the two kinds of edge can only be told
        // apart when highPriority differs from 1.
        return sameLayerEdgeMap.getBool(edge) ? 1
                : highPriority;
    }
}
