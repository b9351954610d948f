package app.layout.hierarchy2;

import app.geometry.Insets;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns and rows of a table node, each a tree of nested ones, and the insets of the table.
 */
public class RootedTree {

	private final List forwardNodes = new ArrayList();

	private final List backwardNodes = new ArrayList();

	private final Insets insets;

	public RootedTree(Insets insets) {
		this.insets = insets;
	}

	/**
	 * The top-level columns from left to right; a new one is added to this list
	 */
	public List getForwardNodes() {
		return forwardNodes;
	}

	/**
	 * The top-level rows from top to bottom; a new one is added to this list
	 */
	public List getBackwardNodes() {
		return backwardNodes;
	}

	public Insets getInsets() {
		return insets;
	}

}
