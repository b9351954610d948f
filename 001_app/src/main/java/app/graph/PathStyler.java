/*
 * Routes an edge's path, taking the single-point route for a self-loop whose style has exactly one
 * point and the default route otherwise.
 */
package app.graph;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class PathStyler implements PathRouter {

	@Override
	public byte route(DrawTarget target, ShapeStyle style, GeneralPath path, Point2D start, Point2D end) {
		boolean straight = false;
		if (target.getEdge().isSelfLoop()) {
			// An empty self-loop style first gets a point at the callout's center, raised by 10
			// and by the node's y.
			if (style.isEmpty()) {
				Node child = target.getNode();
				target.addPoint(target.getCallout().centerX(child), target.getCallout().centerY(child) - 10.0 - child.getY());
			}
			straight = style.size() == 1;
		}
		return (straight) ? Strings.routeSingle(target, path, start, end)
				: Strings.routeDefault(target, path, start, end);
	}

}
