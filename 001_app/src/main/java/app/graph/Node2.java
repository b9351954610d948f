package app.graph;

/**
 * The appearance of a figure: what is shown of it, its box, and the shape that an edge router
 * keeps its guide lines off.
 */
public interface Node2 {

	/**
	 * The figure shown.
	 */
	Node getNode();

	d.geom.SizedBox getBox();

	d.geom.RectBounds getBounds();

	/**
	 * The shape, or null for a figure without one of its own.
	 */
	d.shape.NodeShape getShape();

	/**
	 * The distance that guide lines keep off the shape.
	 */
	double getDistance();
}
