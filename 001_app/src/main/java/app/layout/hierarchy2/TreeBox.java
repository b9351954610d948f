package app.layout.hierarchy2;

import app.graph.Node;

/**
 * The figure of a table node: a box that holds a table of columns and rows. While it is disabled
 * a layout may place the table's columns and rows.
 */
public class TreeBox extends Node {

	private static final SubtreeLabels COLUMNS = new ForwardLabels(null, null);

	private static final SubtreeLabels ROWS = new BackwardLabels(null, null);

	private final RootedTree tree;

	private boolean enabled = true;

	public TreeBox(RootedTree tree) {
		this.tree = tree;
	}

	public RootedTree getTree() {
		return tree;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * The space before the first column: the table's top inset and the deepest insets of the rows
	 * on that side
	 */
	public double getForwardOffset() {
		return tree.getInsets().top + LaneNode.depth(tree.getBackwardNodes(), ROWS, true);
	}

	/**
	 * The space after the last column
	 */
	public double getForwardExtent() {
		return tree.getInsets().bottom + LaneNode.depth(tree.getBackwardNodes(), ROWS, false);
	}

	/**
	 * The space before the first row: the table's left inset and the deepest insets of the columns
	 * on that side
	 */
	public double getBackwardOffset() {
		return tree.getInsets().left + LaneNode.depth(tree.getForwardNodes(), COLUMNS, true);
	}

	/**
	 * The space after the last row
	 */
	public double getBackwardExtent() {
		return tree.getInsets().right + LaneNode.depth(tree.getForwardNodes(), COLUMNS, false);
	}

}
