package app.graph.tree;

import app.reflect.ModelNode;

/**
 * Tells which nodes of a graph are group nodes, that is, nodes that other nodes can be put into.
 */
public interface GroupPolicy {
    boolean isGroupNode(ModelNode node);
}
