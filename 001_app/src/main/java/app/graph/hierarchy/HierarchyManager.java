package app.graph.hierarchy;

import app.graph.CommandHandler;
import app.graph.tree.PaintBase;
import app.reflect.Edge;
import app.reflect.Vertex;

/**
 * The grouping of a graph's nodes, together with the edges that cross a group's border
 * (inter-edges). An edge always runs between its own ends, which are its real source and target.
 */
public class HierarchyManager extends PaintBase {

	public HierarchyManager(CommandHandler graph) {
		super(graph);
	}

	/**
	 * An edge is an inter-edge when its ends lie in different groups.
	 */
	public boolean isInterEdge(Edge e) {
		return getParentNode(e.source()) != getParentNode(e.target());
	}

	public Vertex getRealSource(Edge e) {
		return e.source();
	}

	public Vertex getRealTarget(Edge e) {
		return e.target();
	}
}
