package app.graph;

import java.awt.geom.Point2D;

/**
 * Tells where a segment crosses the border of a configured node figure.
 */
public interface IntersectionTester {
	boolean intersects(GraphNode node, double sx, double sy, double tx, double ty, Point2D result);
}
