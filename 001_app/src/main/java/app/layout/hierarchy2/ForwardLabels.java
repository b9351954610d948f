package app.layout.hierarchy2;

import app.geometry.Insets;
import app.graph.CommandHandler;
import app.reflect.Vertex;

import java.awt.geom.Rectangle2D;

/**
 * Reads the columns of a table from left to right; along them their insets top and bottom lie
 * before and after, across them left and right.
 */
class ForwardLabels extends SubtreeLabels {

	ForwardLabels(Rectangle2D.Double box, SubtreeDimensions dimensions) {
		super(box, dimensions);
	}

	double leading(Insets insets) {
		return insets.top;
	}

	double trailing(Insets insets) {
		return insets.bottom;
	}

	double leadingExtent(Insets insets) {
		return insets.left;
	}

	double trailingExtent(Insets insets) {
		return insets.right;
	}

	double getStart() {
		return box.x;
	}

	double getEnd() {
		return box.x + box.width;
	}

	double getCoordinate(CommandHandler comp, Vertex node) {
		return comp.getBox(node).getCenterX();
	}

	Insets createPosition(double start, double end) {
		return new Insets(start, 0, end, 0);
	}

}
