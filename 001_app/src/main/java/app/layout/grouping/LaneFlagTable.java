package app.layout.grouping;

import graph.base.Node;

/**
 * Holds a flag for each node.
 */
interface LaneFlagTable {

    boolean isFlagged(Node node);
}
