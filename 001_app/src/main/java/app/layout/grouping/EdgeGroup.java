package app.layout.grouping;

import app.reflect.Edge;
import graph.base.Node;
import graphlib.base.EdgeList;

/**
 * The edges of one port group at a node. Its master edge is the first edge that has a port
 * constraint at the node, or else its first edge.
 */
class EdgeGroup extends EdgeList {

    private final Node node;

    private final LayoutData data;

    EdgeGroup(Node node, LayoutData data) {
        this.node = node;
        this.data = data;
    }

    Edge getMasterEdge() {
        for (Object o : this) {
            Edge edge = (Edge) o;
            NodeLayoutData edgeData = data.getEdgeData(edge);
            if ((edge.target() == node ? edgeData.getTargetPortConstraint() : edgeData.getSourcePortConstraint()) != null) {
                return edge;
            }
        }
        return firstEdge();
    }
}
