package app.layout.grouping;

import app.layout.EdgeStatus;
import app.reflect.Edge;
import graph.base.Node;
import java.util.Comparator;

/**
 * Comparator used to sort an edge collection such that the edges
 * whose status at the given node is active are in front.
 */
class SideFirstComparator implements Comparator {

    private final Node target;
    private final EdgeIndex provider;

    /**
     * Creates a new comparator for the given node.
     */
    private SideFirstComparator(Node target, EdgeIndex provider) {
        this.target = target;
        this.provider = provider;
    }

    /**
     * Compares the given edges by whether their status at the node is active.
     * @param o1 the left object.
     * @param o2 the right object.
     * @return a value indicating their difference.
     */
    public int compare(Object o1, Object o2) {
        // The status is read at the end that touches target: the start status when the source
        // equals target, the end status otherwise. A self-loop therefore uses its start status.
        Edge node1 = (Edge)o1;
        EdgeInfo info1 = provider.getNodeInfo(node1);
        EdgeStatus status1 = node1.getSource().equals(target) ?
            info1.getStartStatus() : info1.getEndStatus();
        boolean visible1 = StatusChecks.isActive(status1);
        Edge node2 = (Edge)o2;
        EdgeInfo info2 = provider.getNodeInfo(node2);
        EdgeStatus status2 = node2.getSource().equals(target) ?
            info2.getStartStatus() : info2.getEndStatus();
        boolean visible2 = StatusChecks.isActive(status2);
        // Only activity matters. Two active edges, or two inactive ones, compare as 0, so a stable
        // sort keeps their earlier relative order.
        if (visible1 && !visible2) {
            return -1;
        } else if (!visible1 && visible2) {
            return 1;
        } else {
            return 0;
        }
    }
}
