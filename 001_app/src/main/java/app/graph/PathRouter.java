package app.graph;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Builds the path of an edge figure from start to end into path and tells which kind of path it
 * built (see Strings).
 */
public interface PathRouter extends PathCalculator {
	byte route(DrawTarget target, ShapeStyle style, GeneralPath path, Point2D start, Point2D end);

	default byte calculate(NodeRef node, ShapeStyle style, GeneralPath dest, Point2D sourcePt, Point2D targetPt) {
		return route(node, style, dest, sourcePt, targetPt);
	}
}
