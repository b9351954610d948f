package app.graph;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Drawing helpers of the guide lines.
 */
final class GuideUtils {

	/** half the size of the marker, which fits the 10 units that the guide painters leave around it */
	static final double MARKER_RADIUS = 5;

	private GuideUtils() {
	}

	/**
	 * Draws a cross centred at (x, y) that marks the anchor of a guide line.
	 */
	static void drawMarker(Graphics2D g, double x, double y) {
		g.draw(new Line2D.Double(x - MARKER_RADIUS, y - MARKER_RADIUS, x + MARKER_RADIUS, y + MARKER_RADIUS));
		g.draw(new Line2D.Double(x - MARKER_RADIUS, y + MARKER_RADIUS, x + MARKER_RADIUS, y - MARKER_RADIUS));
	}
}
