package app.layout.hierarchy2;

import app.geometry.Insets;
import app.graph.CommandHandler;
import app.reflect.Vertex;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Reads the columns or the rows of a table along their direction: the leaves to place, their
 * sizes and insets, and the span of the table's box that they fill.
 */
abstract class SubtreeLabels {

	final Rectangle2D.Double box;

	private final SubtreeDimensions dimensions;

	SubtreeLabels(Rectangle2D.Double box, SubtreeDimensions dimensions) {
		this.box = box;
		this.dimensions = dimensions;
	}

	/**
	 * The leaves in their order
	 */
	List getItems() {
		return dimensions.leaves;
	}

	Insets getInsets(Object item) {
		return ((LaneNode)item).getInsets();
	}

	/**
	 * The insets that the leaf takes over from its ancestors, or null when it was not measured
	 */
	Insets getLabelInsets(Object item) {
		return (Insets)dimensions.positions.get(item);
	}

	double getSize(Object item) {
		return ((LaneNode)item).getSize();
	}

	/**
	 * The least size of the item
	 */
	double getExtent(Object item) {
		return ((LaneNode)item).getMinimumSize();
	}

	int childCount(Object item) {
		return ((LaneNode)item).childCount();
	}

	List getChildren(Object item) {
		return ((LaneNode)item).getChildren();
	}

	/**
	 * The inset before an item along the direction
	 */
	abstract double leading(Insets insets);

	/**
	 * The inset after an item along the direction
	 */
	abstract double trailing(Insets insets);

	/**
	 * The inset on the leading side across the direction, where the header lies
	 */
	abstract double leadingExtent(Insets insets);

	abstract double trailingExtent(Insets insets);

	/**
	 * Where the table's box starts along the direction
	 */
	abstract double getStart();

	/**
	 * Where the table's box ends along the direction
	 */
	abstract double getEnd();

	/**
	 * The coordinate along the direction of the center of the node's box
	 */
	abstract double getCoordinate(CommandHandler comp, Vertex node);

	/**
	 * The insets with the given ones before and after along the direction
	 */
	abstract Insets createPosition(double start, double end);

}
