package app.graph;

import app.reflect.Cursor2;
import app.reflect.ListCursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The order in which a view paints a graph, edges under nodes, each in the graph's order. Resolved
 * for hit tests, it yields the elements from the topmost down.
 */
public class StaticEndpoint implements Endpoint {

	/** element kinds, combined by or */
	static final int NODES = 1;

	static final int EDGES = 2;

	/** whether the endpoint yields any items */
	private boolean visible = true;

	/** whether the selected figures come after the others of their kind */
	private boolean filled;

	/** whether the edges come after the nodes */
	private boolean outline;

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setFilled(boolean filled) {
		this.filled = filled;
	}

	public void setOutline(boolean outline) {
		this.outline = outline;
	}

	/**
	 * The graph's nodes (kind 1) and edges (kind 2) of the given kinds, topmost first: the nodes
	 * from the last to the first, then the edges likewise. Nodes come as their records, edges as
	 * their figures.
	 */
	public Iterator resolve(CommandHandler graph, int kind) {
		List items = new ArrayList();
		if ((kind & NODES) != 0) {
			List nodes = new ArrayList();
			for (ListCursor c = graph.nodeCursor(); c.hasCurrent(); c.moveNext()) {
				nodes.add(c.currentRecord());
			}
			Collections.reverse(nodes);
			items.addAll(nodes);
		}
		if ((kind & EDGES) != 0) {
			List edges = new ArrayList();
			for (Cursor2 c = graph.arcCursor(); c.hasMore(); c.step()) {
				edges.add(graph.edgeTargetOf(c.current()));
			}
			Collections.reverse(edges);
			items.addAll(edges);
		}
		return items.iterator();
	}

	/**
	 * The edges under the nodes, each in the graph's order; the switches above change that order.
	 */
	public Iterator iterate(CommandHandler graph, int kind) {
		List edges = new ArrayList();
		List nodes = new ArrayList();
		if (!visible) {
			return edges.iterator();
		}
		if ((kind & EDGES) != 0) {
			for (Cursor2 c = graph.arcCursor(); c.hasMore(); c.step()) {
				edges.add(c.current());
			}
		}
		if ((kind & NODES) != 0) {
			for (ListCursor c = graph.nodeCursor(); c.hasCurrent(); c.moveNext()) {
				nodes.add(c.currentRecord());
			}
		}
		if (filled) {
			edges.sort((a, b) -> Boolean.compare(isSelected(graph, a), isSelected(graph, b)));
			nodes.sort((a, b) -> Boolean.compare(isSelected(graph, a), isSelected(graph, b)));
		}
		List items = outline ? nodes : edges;
		items.addAll(outline ? edges : nodes);
		return items.iterator();
	}

	/**
	 * Whether the figure of the node or edge is selected.
	 */
	static boolean isSelected(CommandHandler graph, Object item) {
		return item instanceof app.reflect.Edge ? graph.edgeTargetOf((app.reflect.Edge) item).getSelection()
				: graph.isSelected((app.reflect.Record) item);
	}
}
