package graph.reflect;

import app.reflect.Edge;
import app.reflect.ListCursor;
import app.reflect.RecordList;

/**
 * A node of a graph, under the name that the layout stages of graph.layout use, with its
 * neighbours.
 */
public interface Node extends graph.base.Node {

    /**
     * A cursor over the targets of the out edges, once for each edge
     */
    default ListCursor successors() {
        RecordList l = new RecordList();
        for (Edge e = firstOut(); e != null; e = e.nextOut()) {
            l.add(e.head());
        }
        return l.cursor();
    }

    /**
     * A cursor over the sources of the in edges, once for each edge
     */
    default ListCursor predecessors() {
        RecordList l = new RecordList();
        for (Edge e = firstIn(); e != null; e = e.nextIn()) {
            l.add(e.tail());
        }
        return l.cursor();
    }

    /**
     * The first out edge to the node, or null when there is none
     */
    default Edge getEdgeTo(Node target) {
        for (Edge e = firstOut(); e != null; e = e.nextOut()) {
            if (e.head() == target) {
                return e;
            }
        }
        return null;
    }
}
