package app.tree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import app.graph.hierarchy.HierarchyManager;
import app.reflect.ListCursor;
import app.reflect.Record;

/**
 * The grouping of a view graph as a Swing tree: the root is the top-level group, below it the nodes,
 * and below a group node the nodes that it holds. The notifier turns the grouping's change events
 * into tree events; indices of removed nodes come from the child lists as the listeners last saw
 * them.
 */
public class GraphTreeModel implements TreeModel {

	final HierarchyManager hierarchy;

	final List listeners = new ArrayList();

	/** the tree node that each shown node was last shown under */
	final Map shownParents = new HashMap();

	/** the child lists of the tree nodes as the listeners last saw them */
	private final Map shown = new HashMap();

	/** set while the grouping changes its structure: a subtree change is then shown as a move */
	private boolean suspended;

	/** told of the grouping's changes */
	final GraphChangeListener notifier = new TreeModelNotifier(this, null);

	public GraphTreeModel(HierarchyManager hierarchy) {
		this.hierarchy = hierarchy;
		refreshLayout();
	}

	public Object getRoot() {
		return hierarchy.rootGroup();
	}

	public Object getChild(Object parent, int index) {
		return shownChildren(parent).get(index);
	}

	public int getChildCount(Object parent) {
		return shownChildren(parent).size();
	}

	public boolean isLeaf(Object node) {
		return node instanceof Record && !hierarchy.hasChildren((Record) node);
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public int getIndexOfChild(Object parent, Object child) {
		return shownChildren(parent).indexOf(child);
	}

	public void addTreeModelListener(TreeModelListener l) {
		listeners.add(l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(l);
	}

	/**
	 * Takes the child lists afresh from the grouping.
	 */
	void refreshLayout() {
		shown.clear();
		shownParents.clear();
		show(getRoot());
	}

	/**
	 * The listeners have been told of the changes: the child lists are taken afresh.
	 */
	void updateAfterChange() {
		refreshLayout();
	}

	/**
	 * Makes sure that the list that the node was last shown in is kept.
	 */
	void prepareChildren(Record record) {
		Object parent = shownParents.get(record);
		shownChildren(parent != null ? parent : treeParent(this, record));
	}

	static boolean isSuspended(GraphTreeModel model) {
		return model.suspended;
	}

	/**
	 * The index that the node has now under its tree node; it is shown there from now on.
	 */
	static int insertIndex(GraphTreeModel model, Record record) {
		Object parent = treeParent(model, record);
		int index = currentIndex(model, record);
		List list = model.shownChildren(parent);
		if (!list.contains(record)) {
			list.add(Math.min(index, list.size()), record);
		}
		model.shownParents.put(record, parent);
		return index;
	}

	/**
	 * The index that the node was last shown at, or -1; it is no longer shown there.
	 */
	static int removeIndex(GraphTreeModel model, Record record) {
		List list = (List) model.shown.get(model.shownParents.get(record));
		int index = list == null ? -1 : list.indexOf(record);
		if (index >= 0) {
			list.remove(index);
		}
		return index;
	}

	/**
	 * The index of the node among the nodes of its group now.
	 */
	static int currentIndex(GraphTreeModel model, Record record) {
		return children(model, treeParent(model, record)).indexOf(record);
	}

	private static Object treeParent(GraphTreeModel model, Record record) {
		Record parent = (Record) model.hierarchy.getParentNode(record);
		return parent != null ? parent : model.getRoot();
	}

	private static List children(GraphTreeModel model, Object node) {
		List list = new ArrayList();
		ListCursor c = node instanceof Record ? model.hierarchy.getChildren((Record) node) : model.hierarchy.getChildren(null);
		for (; c.hasCurrent(); c.moveNext()) {
			list.add(c.currentRecord());
		}
		return list;
	}

	private List shownChildren(Object node) {
		List list = (List) shown.get(node);
		if (list == null) {
			list = show(node);
		}
		return list;
	}

	private List show(Object node) {
		List list = children(this, node);
		shown.put(node, list);
		for (int i = 0; i < list.size(); i++) {
			shownParents.put(list.get(i), node);
		}
		return list;
	}
}
