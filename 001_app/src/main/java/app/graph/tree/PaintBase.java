package app.graph.tree;

import app.graph.CommandHandler;
import app.reflect.ListCursor;
import app.reflect.ModelNode;
import app.reflect.Record;
import app.reflect.RecordList;
import app.reflect.Vertex;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The grouping of a graph's nodes: which nodes are group nodes and which nodes each group
 * holds. A node without a parent is a child of the top level, named by null.
 */
public class PaintBase implements app.tree.PaintBase {

	private final CommandHandler graph;

	public PaintBase(CommandHandler graph) {
		this.graph = graph;
	}

	/**
	 * The grouping of the graph.
	 */
	public static PaintBase of(CommandHandler graph) {
		return graph.getHierarchy();
	}

	public CommandHandler getGraph() {
		return graph;
	}

	/**
	 * A node is a group node when the graph's group policy says so or when it holds nodes.
	 */
	public boolean isGroupNode(Vertex node) {
		GroupPolicy policy = graph.getGroupPolicy();
		if (policy != null && policy.isGroupNode((ModelNode) node)) {
			return true;
		}
		return hasChildren(node);
	}

	// the names by which the builders' steps walk the grouping

	public ListCursor childrenOf(Vertex parent) {
		return getChildren(parent);
	}

	public ListCursor listCursor(Vertex parent) {
		return getChildren(parent);
	}

	/**
	 * The nodes held by the given nodes, group by group.
	 */
	public Iterator childrenOf(ListCursor parents) {
		ArrayList children = new ArrayList();
		for (; parents.hasCurrent(); parents.moveNext()) {
			children.addAll(nodes(getChildren(parents.currentRecord())));
		}
		return children.iterator();
	}

	public Iterator nodesOf(ListCursor nodes) {
		return nodes(nodes).iterator();
	}

	public Iterator iterator(ListCursor nodes) {
		return nodesOf(nodes);
	}

	private static ArrayList nodes(ListCursor cursor) {
		ArrayList nodes = new ArrayList();
		for (; cursor.hasCurrent(); cursor.moveNext()) {
			nodes.add(cursor.currentRecord());
		}
		return nodes;
	}

	/**
	 * The group node that holds the node, or null at the top level.
	 */
	public Vertex getParentNode(Vertex node) {
		return graph.getParent((Record) node);
	}

	public boolean hasChildren(Vertex parent) {
		return getChildren(parent).hasCurrent();
	}

	/**
	 * The nodes directly held by the group node, in graph order; null gives the top-level nodes.
	 */
	public ListCursor getChildren(Vertex parent) {
		RecordList children = new RecordList();
		for (ListCursor c = graph.nodeCursor(); c.hasCurrent(); c.moveNext()) {
			Record r = c.currentRecord();
			if (graph.getParent(r) == parent) {
				children.add(r);
			}
		}
		return children.cursor();
	}
}
