package app.tree;

import app.graph.GraphNode;
import app.graph.Style;

/**
 * A configured node figure with one decoration, its style.
 */
public class StyledNode extends GraphNode {

	public StyledNode() {
		setStyle(new Style());
	}

	public StyledNode(String configuration) {
		super(configuration);
		setStyle(new Style());
	}
}
