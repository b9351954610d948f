package app.layout.hierarchy2;

import app.graph.CommandHandler;
import app.graph.tree.PaintBase;
import app.reflect.ListCursor;
import app.reflect.Vertex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The nodes below the layouter's root split into table nodes, whose figures hold tables, and the
 * other nodes, which are placed on their own.
 */
class TreeDecomposition {

	private final List trees = new ArrayList();

	private final Map roots = new HashMap();

	private final List isolatedNodes = new ArrayList();

	private TreeDecomposition() {
	}

	/**
	 * The decomposition of the nodes below the layouter's root, or null when none of them is a
	 * table node
	 */
	static TreeDecomposition create(HierarchicalLayouter layouter, CommandHandler comp) {
		TreeDecomposition result = new TreeDecomposition();
		PaintBase helper = comp.getHierarchy();
		for (ListCursor i = layouter.rootIterator(comp, helper); i.hasCurrent(); i.next()) {
			Vertex node = i.currentRecord();
			if (HierarchicalLayouter.lookupNodeBox(comp, node) instanceof TreeBox) {
				RootedTree tree = ((TreeBox)HierarchicalLayouter.lookupNodeBox(comp, node)).getTree();
				result.trees.add(tree);
				result.roots.put(tree, node);
			}
			else {
				result.isolatedNodes.add(node);
			}
		}
		return result.trees.isEmpty() ? null : result;
	}

	/**
	 * The tables of the table nodes, in the order of the nodes
	 */
	List getTrees() {
		return trees;
	}

	/**
	 * The table node whose figure holds the table
	 */
	Vertex getRoot(RootedTree tree) {
		return (Vertex)roots.get(tree);
	}

	/**
	 * The nodes that are not table nodes
	 */
	List getIsolatedNodes() {
		return isolatedNodes;
	}

}
