package app.graph;

import app.reflect.Edge;
import app.reflect.Record;
import app.reflect.Vertex;

/**
 * A graph of the view whose nodes and edges can be made with given figures.
 */
public class ViewGraph extends CommandHandler {

	public ViewGraph() {
	}

	/**
	 * A new, empty graph of the template's kind; a view graph holds no settings of its own that
	 * a new graph could take over.
	 */
	public ViewGraph(ViewGraph template) {
		this();
	}

	/**
	 * The figure of the node.
	 */
	public Node canvasOf(Vertex node) {
		return getNode((Record) node);
	}

	/**
	 * The figure of the edge.
	 */
	public NodeRef nodeOf(Edge edge) {
		return edgeTargetOf(edge);
	}

	/**
	 * A node shown by the given figure: the new node takes the figure.
	 */
	public Record createNode(Node figure) {
		Record r = createNode();
		setNode(r, figure);
		return r;
	}

	/**
	 * An edge from v1 to v2 whose figure takes the bends and visibility of the given one.
	 */
	public Edge createEdge(Vertex v1, Vertex v2, NodeRef figure) {
		Edge e = createEdge(v1, v2);
		assignTarget(e, new NodeRef(this, e, figure));
		return e;
	}
}
