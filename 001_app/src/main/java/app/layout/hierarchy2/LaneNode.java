package app.layout.hierarchy2;

import app.geometry.Insets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A column or a row of a table node: its size across, the least size it needs, the insets around
 * its content and the columns or rows nested in it.
 */
public abstract class LaneNode {

	private final List children = new ArrayList();

	private final Insets insets;

	private double size;

	private double minimumSize;

	LaneNode(double size, Insets insets) {
		this.size = size;
		this.insets = insets;
	}

	/**
	 * The nested columns or rows, in their order; a new one is added to this list
	 */
	public List getChildren() {
		return children;
	}

	public int childCount() {
		return children.size();
	}

	public Insets getInsets() {
		return insets;
	}

	public double getSize() {
		return size;
	}

	public void setSize(double size) {
		this.size = size;
	}

	public double getMinimumSize() {
		return minimumSize;
	}

	public void setMinimumSize(double minimumSize) {
		this.minimumSize = minimumSize;
	}

	/**
	 * The deepest sum of the insets across the direction of the labels, on their leading (header)
	 * or trailing side, along a path from one of the nodes down to a leaf
	 */
	static double depth(Collection nodes, SubtreeLabels labels, boolean leading) {
		double max = 0;
		for (Iterator i = nodes.iterator(); i.hasNext();) {
			LaneNode n = (LaneNode)i.next();
			double own = leading ? labels.leadingExtent(n.insets) : labels.trailingExtent(n.insets);
			max = Math.max(max, own + depth(n.children, labels, leading));
		}
		return max;
	}

}
