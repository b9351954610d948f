package app.layout.grouping;

import app.reflect.Edge;
import graph.base.Node;

/**
 * The layout data of a node that stands for a port group: its kind, the node and the edge it
 * links to.
 */
interface PortNodeData extends NodeData {

    byte getKind();

    Node getNode();

    Edge getEdge();

    default Edge owner() {
        return getEdge();
    }
}
