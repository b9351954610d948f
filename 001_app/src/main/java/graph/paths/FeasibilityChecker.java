package graph.paths;

import app.reflect.Edge;
import app.reflect.ListCursor;
import graph.base.Graph;
import graph.base.Node;
import graph.util.NodeQueue;

/**
 * Checks that a graph has no directed cycle by numbering its nodes in topological order.
 */
public final class FeasibilityChecker {

    private FeasibilityChecker() {
    }

    /**
     * Sets order[v.index()] to the position of v in a topological order and returns true, or
     * returns false when a directed cycle keeps some node from being numbered.
     */
    public static boolean check(Graph graph, int[] order) {
        int[] inDegree = new int[graph.nodeCount()];
        NodeQueue ready = new NodeQueue(graph.nodeCount());
        for (ListCursor c = graph.nodeCursor(); c.hasNext(); c.next()) {
            Node v = c.currentRecord();
            for (Edge e = v.firstIn(); e != null; e = e.nextIn()) {
                inDegree[v.index()]++;
            }
            if (inDegree[v.index()] == 0) {
                ready.add(v);
            }
        }
        int position = 0;
        int[] positions = new int[graph.nodeCount()];
        while (!ready.isEmpty()) {
            Node v = (Node) ready.removeFirst();
            positions[v.index()] = position++;
            for (Edge e = v.firstOut(); e != null; e = e.nextOut()) {
                if (--inDegree[e.head().index()] == 0) {
                    ready.add(e.head());
                }
            }
        }
        if (position < graph.nodeCount()) {
            return false;
        }
        System.arraycopy(positions, 0, order, 0, positions.length);
        return true;
    }
}
