package app.layout.hierarchy;

import graph.base.Node;
import app.util.Comparisons;

import java.util.Comparator;

/**
 * Orders nodes by the position EdgeSorter holds for each node index, so every node index must be
 * within that array.
 */
class NodeIndexComparator implements Comparator {
    private final EdgeSorter sorter;

    NodeIndexComparator(EdgeSorter sorter) {
        this.sorter = sorter;
    }

    public int compare(Object first, Object second) {
        return Comparisons.compare(EdgeSorter.getNodePositions(this.sorter)[((Node) first).index()],
                EdgeSorter.getNodePositions(this.sorter)[((Node) second).index()]);
    }
}
