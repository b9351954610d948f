/*
 * Creates ViewGraph instances and copies nodes and edges into them, carrying over each item's view
 * data when the source belongs to a ViewGraph. For such sources the destination is cast to
 * ViewGraph, so it must be one. Items from other graphs fall back to the destination's plain
 * creation methods, or to a shared DefaultGraphFactory in createNode and createEdge. Duplication
 * goes through copyCanvas and copyOptions, which subclasses can override.
 */
package app.graph;

import app.impl.DefaultGraphFactory;
import app.paint.GraphFactory;
import app.reflect.Copier;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Vertex;
import java.util.Map;

/**
 * A GraphFactory that copies the attributes of the copied item upon copy.
 */
public class ViewGraphFactory implements GraphFactory, Copier {
    /**
     * The field is static, so one DefaultGraphFactory serves every instance for non-view sources.
     */
    private static final GraphFactory delegate = new DefaultGraphFactory();

    public ViewGraphFactory() {}

    /**
     * Creates a new graph, based on the given template if it is a ViewGraph.
     *
     * @param template a sample Graph to use to base the new graph upon.
     * @return the new Graph
     */
    public Graph newGraph(Object template) {
        // A ViewGraph template is passed to the ViewGraph constructor; any other template,
        // including null, gives an empty ViewGraph.
        if (template instanceof ViewGraph) {
            return new ViewGraph((ViewGraph) template);
        } else {
            return new ViewGraph();
        }
    }

    public Vertex newVertex(Graph into, Object template) {
        // Only a Vertex template from a ViewGraph has its canvas copied; anything else yields a
        // plain node from the destination.
        if (template instanceof Vertex) {
            Vertex node = (Vertex) template;
            if (node.graph() instanceof ViewGraph) {
                ViewGraph vg = (ViewGraph) node.graph();
                Node copier = vg.canvasOf(node);
                return ((ViewGraph) into).createNode(copyCanvas(copier));
            }
        }

        return into.createNode();
    }

    public Edge newEdge(Graph into, Vertex v1, Vertex v2, Object template) {
        if (template instanceof Edge) {
            Edge connection = (Edge) template;
            if (connection.graph() instanceof ViewGraph) {
                ViewGraph vg = (ViewGraph) connection.graph();
                NodeRef copier = vg.nodeOf(connection);
                return ((ViewGraph) into).createEdge(v1, v2, copyOptions(copier));
            }
        }

        return into.createEdge(v1, v2);
    }

    protected Node copyCanvas(Node canvas) {
        return canvas.copy();
    }

    public Vertex createNode(Graph destination, Vertex node) {
        Graph source = node.graph();
        if (source instanceof ViewGraph) {
            ViewGraph vg = (ViewGraph) source;

            return ((ViewGraph) destination).createNode(copyCanvas(vg.canvasOf(node)));
        }

        return delegate.createNode(destination, node);
    }

    protected NodeRef copyOptions(NodeRef options) {
        return options.copy();
    }

    public Edge createEdge(Graph destination, Vertex start, Vertex end,
                           Edge edge) {
        Graph source = edge.graph();
        if (source instanceof ViewGraph) {
            ViewGraph vg = (ViewGraph) source;

            return ((ViewGraph) destination).createEdge(start, end,
                copyOptions(vg.nodeOf(edge)));
        }

        return delegate.createEdge(destination, start, end, edge);
    }

    /**
     * Creates an empty graph.
     *
     * @return an empty Graph
     */
    public Graph createGraph() {
        return new ViewGraph();
    }

    public void copyGraph(Graph dest, Graph src) {}

    public void copyGraph(Graph dest, Graph src, Map source, Map dest1) {}
}
