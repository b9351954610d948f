package app.graph;

import app.view.PositionSource;

/**
 * Stores a node's location so it can be cleared and later restored.
 */
final class PositionMemento implements PositionSource, EdgePath {
	private final double originX;
	private final double originY;
	private final Node node;
	private final ShowPopupTask popup;

	/**
	 * The position is captured here, so construct this before activate moves the node. deactivate
	 * restores only the location.
	 */
	PositionMemento(final ShowPopupTask popup, final Node n) {
		this.popup = popup;
		originX = n.getX();
		originY = n.getY();
		node = n;
	}

	/**
	 * The x coordinate of the node's original position.
	 */
	public double getX() {
		return originX;
	}

	/**
	 * The y coordinate of the node's original position.
	 */
	public double getY() {
		return originY;
	}

	public void activate() {
		// The node is moved to (0, 0) and marked as dragging.
		node.setLocation(0.0, 0.0);
		node.setDragging(true);
	}

	public void deactivate() {
		node.setLocation(originX, originY);
	}
}
