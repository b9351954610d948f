package app.graph;

import app.geom.Location;

/**
 * A control point of a path on a canvas.
 */
public class Anchor extends Location {

	/**
	 * The canvas the point was made on.
	 */
	final Canvas canvas;

	public Anchor(Canvas canvas, double x, double y) {
		super(x, y);
		this.canvas = canvas;
	}
}
