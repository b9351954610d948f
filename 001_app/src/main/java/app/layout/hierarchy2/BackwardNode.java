package app.layout.hierarchy2;

import app.geometry.Insets;

/**
 * A row of a table node; its size is its height. Its insets left and right lie before and after it
 * along the height, top (where its header is) and bottom across it.
 */
public class BackwardNode extends LaneNode {

	public BackwardNode(double height, Insets insets) {
		super(height, insets);
	}

}
