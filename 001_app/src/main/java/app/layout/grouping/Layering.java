package app.layout.grouping;

import graph.base.Node;

/**
 * The layer of each node of a layered graph, numbered from 0 at the top.
 */
interface Layering {

    /**
     * The layer of the node.
     */
    int getLayer(Node node);
}
