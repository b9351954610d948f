package app.graph.tree;

import app.graph.CommandHandler;
import app.reflect.ListCursor;
import app.reflect.ModelNode;
import app.reflect.Record;
import app.reflect.RecordGroup;
import app.reflect.RecordList;
import app.reflect.Vertex;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The grouping of a graph's nodes: which nodes are group nodes and which nodes each group
 * holds. A node without a parent is a child of the top level, named by null.
 */
public class PaintBase implements app.tree.PaintBase, TreeModel {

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

	public Vertex getParent(Vertex node) {
		return getParentNode(node);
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

	/**
	 * The top-level group, the root of the grouping.
	 */
	public RecordGroup rootGroup() {
		return groupOf(null);
	}

	/**
	 * The group that the group node holds; null gives the top level.
	 */
	public RecordGroup groupOf(Vertex node) {
		return new Group(this, node);
	}

	/**
	 * The innermost group that holds both groups.
	 */
	public RecordGroup merge(RecordGroup a, RecordGroup b) {
		java.util.List outer = ownersOf(((Group) a).owner);
		Vertex owner = ((Group) b).owner;
		while (owner != null && !outer.contains(owner)) {
			owner = getParentNode(owner);
		}
		return groupOf(owner);
	}

	/**
	 * The path from the root group to the place of the item in the grouping: for a node the path
	 * to the group node that holds it, for a group the path to its group node.
	 */
	public Object[] pathTo(Object item) {
		return pathTo(item, false);
	}

	/**
	 * As pathTo(item), ending at a node itself when inclusive is set.
	 */
	public Object[] pathTo(Object item, boolean inclusive) {
		Vertex owner;
		if (item instanceof Group) {
			owner = ((Group) item).owner;
		} else {
			owner = inclusive ? (Vertex) item : getParentNode((Vertex) item);
		}
		java.util.List path = ownersOf(owner);
		java.util.Collections.reverse(path);
		path.add(0, rootGroup());
		return path.toArray();
	}

	/**
	 * The node and the group nodes around it, innermost first.
	 */
	private java.util.List ownersOf(Vertex node) {
		java.util.List owners = new java.util.ArrayList();
		for (Vertex v = node; v != null; v = getParentNode(v)) {
			owners.add(v);
		}
		return owners;
	}

	/**
	 * The nodes that a group node holds, or the top level, as a group of the grouping.
	 */
	private static final class Group implements RecordGroup {
		private final PaintBase grouping;

		private final Vertex owner;

		private Object context;

		Group(PaintBase grouping, Vertex owner) {
			this.grouping = grouping;
			this.owner = owner;
		}

		public void setContext(Object context) {
			this.context = context;
		}

		public ListCursor cursor() {
			return grouping.getChildren(owner);
		}

		public boolean equals(Object o) {
			return o instanceof Group && ((Group) o).grouping == grouping && ((Group) o).owner == owner;
		}

		public int hashCode() {
			return System.identityHashCode(grouping) * 31 + System.identityHashCode(owner);
		}
	}
}
