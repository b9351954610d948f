/*
 * Reversible action that sets a node's dragging flag to a fixed value, then restores the earlier
 * flag and asks the container's host to update.
 */
package app.graph;

final class DragStateToggle implements EdgePath {
	private final Node node;
	private final boolean value;
	private boolean savedState;

	DragStateToggle(Node node) {
		this(node, false);
	}

	DragStateToggle(Node node, boolean value) {
		this.node = node;
		this.value = value;
	}

	public void activate() {
		savedState = node.isDragging();
		node.setDragging(value);
	}

	public void deactivate() {
		node.setDragging(savedState);
		node.getContainer().getHost().update(node.getContainer());
	}
}
