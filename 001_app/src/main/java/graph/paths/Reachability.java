package graph.paths;

import app.reflect.Edge;
import graph.base.Graph;
import graph.base.Node;
import graph.util.NodeQueue;

/**
 * Finds the nodes that a node reaches.
 */
public final class Reachability {

    private Reachability() {
    }

    /**
     * Sets reached[v.index()] for every node that start reaches along edges whose arc index is not
     * set in skipped; undirected, edges are followed both ways.
     */
    public static void markReachable(Graph graph, Node start, boolean directed, boolean[] skipped,
            boolean[] reached) {
        NodeQueue queue = new NodeQueue(graph.nodeCount());
        reached[start.index()] = true;
        queue.add(start);
        while (!queue.isEmpty()) {
            Node v = (Node) queue.removeFirst();
            for (Edge e = v.firstOut(); e != null; e = e.nextOut()) {
                visit(e, e.head(), skipped, reached, queue);
            }
            if (!directed) {
                for (Edge e = v.firstIn(); e != null; e = e.nextIn()) {
                    visit(e, e.tail(), skipped, reached, queue);
                }
            }
        }
    }

    private static void visit(Edge e, Node w, boolean[] skipped, boolean[] reached, NodeQueue queue) {
        if (!skipped[e.arcIndex()] && !reached[w.index()]) {
            reached[w.index()] = true;
            queue.add(w);
        }
    }
}
