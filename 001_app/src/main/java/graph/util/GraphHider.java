package graph.util;

import app.reflect.Edge;
import graph.base.Graph;
import graph.base.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes edges and nodes out of a graph for a while and puts them back.
 */
public class GraphHider extends EdgeHider {
    private final Graph graph;
    private final List<Node> hiddenNodes = new ArrayList<>();

    public GraphHider(Graph graph) {
        super(graph);
        this.graph = graph;
    }

    /**
     * Hides the edge if it is in the graph
     */
    public void hideEdge(Edge e) {
        if (graph.contains(e)) {
            hide(e);
        }
    }

    public void unhideEdge(Edge e) {
        unhide(e);
    }

    /**
     * Takes the node out with its edges; the edges are hidden first, so they come back with it
     */
    public void hideNode(Node n) {
        while (n.firstOut() != null) {
            hide(n.firstOut());
        }
        while (n.firstIn() != null) {
            hide(n.firstIn());
        }
        graph.removeNode(n);
        hiddenNodes.add(n);
    }

    /** Puts every hidden node back, then every hidden edge. */
    public void unhideAll() {
        for (Node n : hiddenNodes) {
            graph.reinsertNode(n);
        }
        hiddenNodes.clear();
        super.unhideAll();
    }
}
