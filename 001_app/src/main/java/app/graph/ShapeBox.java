package app.graph;

import java.awt.Rectangle;

/**
 * The box that a shape animation shows around its figures.
 */
final class ShapeBox extends Rectangle {

	ShapeBox(Rectangle bounds) {
		super(bounds);
	}
}
