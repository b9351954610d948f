package graph.paths;

import app.reflect.ListCursor;
import app.reflect.Record;
import app.reflect.RecordList;
import graph.base.Graph;

/**
 * Finds the roots of the trees of a forest.
 */
public final class Trees {

    private Trees() {
    }

    /**
     * Directed, the nodes without in edges; undirected, the first node of each connected part.
     * Both in the order of the nodes.
     */
    public static RecordList getRoots(Graph graph, boolean directed) {
        RecordList roots = new RecordList();
        boolean[] reached = new boolean[graph.nodeCount()];
        for (ListCursor c = graph.nodeCursor(); c.hasCurrent(); c.moveNext()) {
            Record v = c.currentRecord();
            if (directed ? v.firstIn() == null : !reached[v.index()]) {
                roots.add(v);
                if (!directed) {
                    Reachability.markReachable(graph, v, false, new boolean[graph.edgeCount()], reached);
                }
            }
        }
        return roots;
    }
}
