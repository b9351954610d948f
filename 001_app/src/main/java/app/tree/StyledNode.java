package app.tree;

import app.graph.GraphNode;
import app.graph.NodeDecoration;

/**
 * A configured node figure with one decoration, its style.
 */
public class StyledNode extends GraphNode {

	private final NodeDecoration style = new NodeDecoration();

	public StyledNode() {
		style.setNode(this);
	}

	public StyledNode(String configuration) {
		super(configuration);
		style.setNode(this);
	}

	public NodeDecoration getStyle() {
		return style;
	}

	public int getDecorationCount() {
		return 1;
	}
}
