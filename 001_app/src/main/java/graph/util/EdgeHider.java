package graph.util;

import app.reflect.Edge;
import graph.base.Graph;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes edges out of a graph for a while and puts them back.
 */
public class EdgeHider {
    private final Graph graph;
    private final List<Edge> hidden = new ArrayList<>();

    public EdgeHider(Graph graph) {
        this.graph = graph;
    }

    public void hide(Edge e) {
        graph.removeEdge(e);
        hidden.add(e);
    }

    /** Puts the edge back, after the other edges, if this hider hid it. */
    public void unhide(Edge e) {
        if (hidden.remove(e)) {
            graph.reinsertEdge(e);
        }
    }

    /** Puts every hidden edge back, in the order they were hidden. */
    public void unhideAll() {
        for (Edge e : hidden) {
            graph.reinsertEdge(e);
        }
        hidden.clear();
    }
}
