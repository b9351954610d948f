package app.layout.groups;

import graph.base.Node;

/**
 * The group structure of a graph: which nodes are groups and which groups hold nodes.
 */
public interface Grouping {

    /**
     * Whether the node is a group node.
     */
    boolean isGroupNode(Node node);

    /**
     * Whether the group node holds other nodes.
     */
    boolean hasChildren(Node node);
}
