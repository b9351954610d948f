package app.layout.grouping;

/**
 * Orders the nodes within each layer of a layering.
 */
public interface NodeOrderStrategy {

    /**
     * Gives the nodes of each layer their order; nodes stay in their layers.
     */
    void orderNodes(app.layout.DvsContext graph, LayerList layers, LayoutDataProvider layoutData,
            SubGraphData subGraphData);
}
