package app.graph;

import java.awt.geom.GeneralPath;

/**
 * Decides whether a point hits the path of an edge.
 */
public interface EdgeHitTest {
	boolean isHit(NodeRef edge, BendList bends, GeneralPath path, double x, double y);
}
