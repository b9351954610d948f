package graph.base;

import app.reflect.Edge;
import app.reflect.ListCursor;
import app.reflect.RecordList;

/**
 * A node of a graph, numbered from 0 by its position, with the edges that leave and enter it.
 */
public interface Node {

    int index();

    Edge firstOut();

    Edge firstIn();

    default int getIndex() {
        return index();
    }

    default int outDegree() {
        int d = 0;
        for (Edge e = firstOut(); e != null; e = e.nextOut()) {
            d++;
        }
        return d;
    }

    default int inDegree() {
        int d = 0;
        for (Edge e = firstIn(); e != null; e = e.nextIn()) {
            d++;
        }
        return d;
    }

    /**
     * The number of edges at this node, a self-loop counted twice
     */
    default int degree() {
        return inDegree() + outDegree();
    }

    default int getOutDegree() {
        return outDegree();
    }

    default int getInDegree() {
        return inDegree();
    }

    /**
     * The first out edge, from which the others lead on by getNextSource
     */
    default Edge getSourceEdges() {
        return firstOut();
    }

    /**
     * The first in edge, from which the others lead on by getNextTarget
     */
    default Edge getTargetEdges() {
        return firstIn();
    }

    /**
     * A cursor over the sources of the in edges, once for each edge
     */
    default ListCursor inEdges() {
        RecordList l = new RecordList();
        for (Edge e = firstIn(); e != null; e = e.nextIn()) {
            l.add(e.tail());
        }
        return l.recordIterator();
    }

    /**
     * A cursor over the targets of the out edges, once for each edge
     */
    default ListCursor outEdges() {
        RecordList l = new RecordList();
        for (Edge e = firstOut(); e != null; e = e.nextOut()) {
            l.add(e.head());
        }
        return l.recordIterator();
    }

    /**
     * A cursor over the other ends of all edges: the targets of the out edges, then the sources of
     * the in edges
     */
    default ListCursor edges() {
        RecordList l = new RecordList();
        for (Edge e = firstOut(); e != null; e = e.nextOut()) {
            l.add(e.head());
        }
        for (Edge e = firstIn(); e != null; e = e.nextIn()) {
            l.add(e.tail());
        }
        return l.recordIterator();
    }

    /**
     * The graph that made this node
     */
    app.reflect.Graph graph();

    /**
     * The first out edge, from which the others lead on by nextEdge
     */
    default Edge firstEdge() {
        return firstOut();
    }

    /**
     * The last out edge, from which the others lead back by prevEdge
     */
    default Edge lastEdge() {
        Edge last = firstOut();
        while (last != null && last.nextOut() != null) {
            last = last.nextOut();
        }
        return last;
    }

    default Edge firstOutEdge() {
        return firstOut();
    }
}
