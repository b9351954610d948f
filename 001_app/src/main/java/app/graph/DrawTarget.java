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
}
