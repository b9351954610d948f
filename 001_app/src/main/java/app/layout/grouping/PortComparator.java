/*
 * Sorts nodes so that those with higher values in the per-index array come first.
 */
package app.layout.grouping;

import java.util.Comparator;

/**
 * Orders nodes by descending value in <code>nodePorts</code>.
 */
class PortComparator implements Comparator {

    private final NodePortOrder owner;

    private final int nodePorts[];

    PortComparator(final NodePortOrder owner, final int nodePorts[]) {
        this.owner = owner;
        this.nodePorts = nodePorts;
    }

    public int compare(final Object o1, final Object o2) {
        final graph.base.Node node1 = (graph.base.Node) o1;
        final graph.base.Node node2 = (graph.base.Node) o2;

        // The arguments are swapped to get descending order: values 5 for node1 and 2 for node2
        // give a negative result, so node1 goes first. Node indices must lie within the array.
        return app.util.Comparisons.compare(nodePorts[node2.index()],
                nodePorts[node1.index()]);
    }

}
