package app.graph;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Builds the path of an edge figure from sourcePt to targetPt into dest and tells which kind of
 * path it built (see Strings).
 */
public interface PathCalculator {
	byte calculate(NodeRef node, ShapeStyle style, GeneralPath dest, Point2D sourcePt, Point2D targetPt);
}
