package app.layout.grouping;

import graph.base.Node;

/**
 * Another name of the layout data of a layering's nodes and edges.
 */
interface LayoutDataProvider extends NodeWrapper {

    /**
     * The same as get.
     */
    default NodeData getNodeData(Node node) {
        return get(node);
    }
}
