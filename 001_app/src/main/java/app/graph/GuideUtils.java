package app.graph;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * A guide line and the drawing helpers of the guide lines. A guide runs horizontally (orientation
 * 0) or vertically (1) through its location, from min to max along it; its side tells which edge
 * of a dragged box it lines up with: 16 the centre, 4 or 1 the right or lower edge, 8 or 2 the
 * left or upper edge.
 */
class GuideUtils {

	/** half the size of the marker, which fits the 10 units that the guide painters leave around it */
	static final double MARKER_RADIUS = 5;

	private final byte orientation;

	private final byte side;

	private final d.geom.Location location;

	final double min;

	final double max;

	/** what the guide was taken from, or null */
	final Object owner;

	final double weight;

	GuideUtils(byte orientation, byte side, d.geom.Location location, double min, double max, Object owner, double weight) {
		this.orientation = orientation;
		this.side = side;
		this.location = location;
		this.min = min;
		this.max = max;
		this.owner = owner;
		this.weight = weight;
	}

	byte getOrientation() {
		return orientation;
	}

	byte getSide() {
		return side;
	}

	d.geom.Location getLocation() {
		return location;
	}

	/**
	 * Draws a cross centred at (x, y) that marks the anchor of a guide line.
	 */
	static void drawMarker(Graphics2D g, double x, double y) {
		g.draw(new Line2D.Double(x - MARKER_RADIUS, y - MARKER_RADIUS, x + MARKER_RADIUS, y + MARKER_RADIUS));
		g.draw(new Line2D.Double(x - MARKER_RADIUS, y + MARKER_RADIUS, x + MARKER_RADIUS, y - MARKER_RADIUS));
	}
}
