package app.tree;

import app.geom.Padding;

/**
 * The figure of a group node, open or closed; its insets keep its content off its border.
 */
public class GroupNode extends StyledNode {

	private boolean collapsed;

	private Padding insets = new Padding(15, 15, 15, 15);

	public GroupNode(String configuration) {
		super(configuration);
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}

	public Padding getInsets() {
		return insets;
	}
}
