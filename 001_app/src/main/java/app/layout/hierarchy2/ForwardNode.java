package app.layout.hierarchy2;

import app.geometry.Insets;

/**
 * A column of a table node; its size is its width. Its insets top and bottom lie before and after
 * it along the width, left (where its header is) and right across it.
 */
public class ForwardNode extends LaneNode {

	public ForwardNode(double width, Insets insets) {
		super(width, insets);
	}

}
