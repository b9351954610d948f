package app.layout.hierarchy2;

import app.geometry.Insets;
import app.graph.CommandHandler;
import app.reflect.Vertex;

import java.awt.geom.Rectangle2D;

/**
 * Reads the rows of a table from top to bottom; along them their insets left and right lie before
 * and after, across them top and bottom.
 */
class BackwardLabels extends SubtreeLabels {

	BackwardLabels(Rectangle2D.Double box, SubtreeDimensions dimensions) {
		super(box, dimensions);
	}

	double leading(Insets insets) {
		return insets.left;
	}

	double trailing(Insets insets) {
		return insets.right;
	}

	double leadingExtent(Insets insets) {
		return insets.top;
	}

	double trailingExtent(Insets insets) {
		return insets.bottom;
	}

	double getStart() {
		return box.y;
	}

	double getEnd() {
		return box.y + box.height;
	}

	double getCoordinate(CommandHandler comp, Vertex node) {
		return comp.getBox(node).getCenterY();
	}

	Insets createPosition(double start, double end) {
		return new Insets(0, start, 0, end);
	}

}
