package graph.base;

import app.reflect.AdjacencyCursor;
import app.reflect.Cursor;
import app.reflect.Edge;
import app.reflect.NodeList;
import app.reflect.Record;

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

    default int key() {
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
     * A cursor over the in edges; as records it gives their sources, once for each edge
     */
    default AdjacencyCursor inEdges() {
        NodeList l = new NodeList();
        for (Edge e = firstIn(); e != null; e = e.nextIn()) {
            l.add(e);
        }
        return new AdjacencyCursor(l, (Record) this);
    }

    /**
     * A cursor over the out edges; as records it gives their targets, once for each edge
     */
    default AdjacencyCursor outEdges() {
        NodeList l = new NodeList();
        for (Edge e = firstOut(); e != null; e = e.nextOut()) {
            l.add(e);
        }
        return new AdjacencyCursor(l, (Record) this);
    }

    default Cursor edgeCursor() {
        return edges();
    }

    /**
     * The same as graph
     */
    default app.reflect.Graph context() {
        return graph();
    }

    default int getInCount() {
        return inDegree();
    }

    default int getOutCount() {
        return outDegree();
    }

    default app.reflect.Cursor2 getInEdges() {
        return inEdges();
    }

    default app.reflect.Cursor2 getOutEdges() {
        return outEdges();
    }

    /**
     * The same as edges
     */
    default app.reflect.Cursor2 getEdgeCursor() {
        return edges();
    }

    /**
     * A cursor over all edges, the out edges first; as records it gives the other ends
     */
    default AdjacencyCursor edges() {
        NodeList l = new NodeList();
        for (Edge e = firstOut(); e != null; e = e.nextOut()) {
            l.add(e);
        }
        for (Edge e = firstIn(); e != null; e = e.nextIn()) {
            l.add(e);
        }
        return new AdjacencyCursor(l, (Record) this);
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

    default Edge firstInEdge() {
        return firstIn();
    }

    default Edge lastOutEdge() {
        return lastEdge();
    }

    default Edge lastInEdge() {
        Edge last = firstIn();
        while (last != null && last.nextIn() != null) {
            last = last.nextIn();
        }
        return last;
    }

    /**
     * The first out edge that ends at the node, or null
     */
    default Edge edgeTo(Node target) {
        for (Edge e = firstOut(); e != null; e = e.nextOut()) {
            if (e.target() == target) {
                return e;
            }
        }
        return null;
    }

    /**
     * The first in edge that starts at the node, or null
     */
    default Edge edgeFrom(Node source) {
        for (Edge e = firstIn(); e != null; e = e.nextIn()) {
            if (e.source() == source) {
                return e;
            }
        }
        return null;
    }

    /**
     * The one edge that enters a dummy node
     */
    default Edge leftEdge() {
        return firstIn();
    }

    /**
     * The one edge that leaves a dummy node
     */
    default Edge rightEdge() {
        return firstOut();
    }

    /**
     * The same as inDegree: the edges that come into the node from the layer before
     */
    default int weight() {
        return inDegree();
    }

    /**
     * The same as outDegree: the edges that leave the node to the layer after
     */
    default int count() {
        return outDegree();
    }
}
