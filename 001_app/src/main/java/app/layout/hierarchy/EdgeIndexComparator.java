/*
 * Orders edges ascending by the value that EdgeSorter.getNodePositions holds at each edge's source
 * node index, cast to int before comparing.
 */
package app.layout.hierarchy;

import app.reflect.Edge;
import app.util.Comparisons;

import java.util.Comparator;

class EdgeIndexComparator implements Comparator {
    private final EdgeSorter sorter;

    EdgeIndexComparator(EdgeSorter sorter) {
        this.sorter = sorter;
    }

    public int compare(Object first, Object second) {
        return Comparisons.compare((int) EdgeSorter.getNodePositions(this.sorter)[((Edge) first).source().index()],
                (int) EdgeSorter.getNodePositions(this.sorter)[((Edge) second).source().index()]);
    }
}
