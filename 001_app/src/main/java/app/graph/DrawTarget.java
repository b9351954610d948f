package app.graph;

import app.reflect.Edge;

/**
 * The figure of an edge that owns control points and is told when they move.
 */
public interface DrawTarget {
	Edge getEdge();

	/**
	 * The graph that handles the changes of the figure's selection, or null.
	 */
	CommandHandler getHandler();

	/**
	 * The control point p moved away from (oldX, oldY).
	 */
	void controlPointMoved(ControlPoint p, double oldX, double oldY);

	void boundsChanged();

	/**
	 * Whether the figure is selected.
	 */
	boolean getSelection();

	void setSelection(boolean selected);

	/**
	 * The bends of the figure's path.
	 */
	BendList getBends();

	/**
	 * Adds a bend at (x, y) after the last one.
	 */
	void addPoint(double x, double y);

	/**
	 * The port that the figure's path leaves its source node from.
	 */
	Port getCallout();

	void paint(java.awt.Graphics2D g);

	/**
	 * Paints at reduced detail.
	 */
	void paintSloppy(java.awt.Graphics2D g);

	/**
	 * Whether the drawn figure touches the rectangle.
	 */
	boolean intersects(java.awt.geom.Rectangle2D rect);

	/**
	 * Hands the figure to what a renderer gathers about the painted edges.
	 */
	default void contributeTo(Hint hint) {
		hint.add(this);
	}

	/**
	 * The figure of the edge's source node.
	 */
	default Node getNode() {
		return getHandler().getNode(getEdge().source());
	}
}
