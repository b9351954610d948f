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

	/**
	 * A figure with the bends and settings of this one, that belongs to no graph.
	 */
	DrawTarget copy();

	Alignment getHorizontalAlignment();

	void setHorizontalAlignment(Alignment alignment);

	Alignment getVerticalAlignment();

	void setVerticalAlignment(Alignment alignment);

	java.awt.geom.Point2D getAnchor();

	void setAnchor(java.awt.geom.Point2D anchor);

	double getRotation();

	void setRotation(double rotation);

	double getScale();

	void setScale(double scale);

	/**
	 * Whether the path is cut at the node boxes.
	 */
	boolean isClipping();

	void setClipping(boolean clipping);

	java.awt.geom.GeneralPath buildPath();

	/**
	 * The graph that shows painters over the figure while they are attached.
	 */
	CommandHandler createHandler();

	/**
	 * Adds a bend at (x, y) after the last one.
	 */
	void setPosition(double x, double y);

	/**
	 * A handle at the bend of the given index.
	 */
	ControlPoint pointAt(int index);

	/**
	 * Removes the first bend at the handle's place; returns the handle.
	 */
	ControlPoint removePoint(ControlPoint p);

	/**
	 * Adds a bend at the handle's place, at index + offset among the bends.
	 */
	void insertHandle(ControlPoint p, int index, int offset);

	/**
	 * The index after the last bend.
	 */
	int nextIndex();

	/**
	 * The number of bends.
	 */
	int size();

	/**
	 * Removes all bends.
	 */
	void clear();
}
