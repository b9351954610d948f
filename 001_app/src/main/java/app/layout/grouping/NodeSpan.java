package app.layout.grouping;

import graph.base.Node;

/**
 * The layers from the first to the last that a node spans.
 */
class NodeSpan {

    final Node node;

    final LayerPartition first;

    final LayerPartition last;

    NodeSpan(Node node, LayerPartition first, LayerPartition last) {
        this.node = node;
        this.first = first;
        this.last = last;
    }
}
