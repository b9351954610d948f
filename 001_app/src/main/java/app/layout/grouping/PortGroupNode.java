/*
 * Node data of kind 3 that keeps a graph node and an edge given at construction and returns them
 * unchanged; the superclass gets null and the owner.
 */
package app.layout.grouping;

import app.reflect.Edge;
import graph.base.Node;

class PortGroupNode extends AbstractNodeData implements PortNodeData {

    Node node;

    Edge edge;

    PortGroupNode(Node node, Edge edge, NodeDataOwner owner) {
        super(null, owner);
        this.node = node;
        this.edge = edge;
    }

    @Override
    public byte getKind() {
        return 3;
    }

    @Override
    public Node getNode() {
        return this.node;
    }

    @Override
    public Edge getEdge() {
        return this.edge;
    }
}
