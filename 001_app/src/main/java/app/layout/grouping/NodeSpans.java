package app.layout.grouping;

import graph.base.Node;

/**
 * The nodes that span several layers, as the grouped layout's caller hands them to the port group
 * balancer: it prepares them before use and releases them after.
 */
interface NodeSpans {

    /**
     * Whether any node spans layers
     */
    boolean isActive();

    void prepare();

    void release();

    boolean hasSpan(Node node);

    /**
     * Whether the node lies within the layers that the spanning node covers
     */
    boolean isWithin(Node node, Node spanning);

    NodeSpan getSpan(Node node);
}
