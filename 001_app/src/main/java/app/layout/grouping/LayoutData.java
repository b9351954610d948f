package app.layout.grouping;

import app.reflect.Edge;

/**
 * Another name of the layout data of a layering's nodes and edges.
 */
public interface LayoutData extends LayoutDataProvider {

    /**
     * The same as getEdgeData.
     */
    default NodeData info(graph.base.Node node) {
        return get(node);
    }

    default NodeLayoutData info(Edge edge) {
        return getEdgeData(edge);
    }
}
