package app.graph;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the paths of edge figures. A path is either straight lines through the bends
 * (LINES) or one curve bent towards the single bend (CURVE).
 */
final class Strings {

	static final byte LINES = 0;

	static final byte CURVE = 1;

	private Strings() {
	}

	/**
	 * Replaces path with lines from start through the target's bends to end.
	 */
	static byte routeDefault(DrawTarget target, GeneralPath path, Point2D start, Point2D end) {
		path.reset();
		path.moveTo((float) start.getX(), (float) start.getY());
		BendList bends = target.getBends();
		for (int i = 0; i < bends.size(); i++) {
			BendPoint b = (BendPoint) bends.get(i);
			path.lineTo((float) b.getX(), (float) b.getY());
		}
		path.lineTo((float) end.getX(), (float) end.getY());
		return LINES;
	}

	/**
	 * Replaces path with a curve from start to end whose control point is the target's first bend.
	 */
	static byte routeSingle(DrawTarget target, GeneralPath path, Point2D start, Point2D end) {
		BendPoint b = target.getBends().first();
		path.reset();
		path.moveTo((float) start.getX(), (float) start.getY());
		path.quadTo((float) b.getX(), (float) b.getY(), (float) end.getX(), (float) end.getY());
		return CURVE;
	}

	/**
	 * Cuts the path where it leaves the box of the edge's source node and where it enters the box
	 * of its target node, so that it runs only between the boxes. Curves are replaced by the lines
	 * that approximate them; a path that stays within the boxes is left as it is.
	 */
	static void finish(NodeRef edge, GeneralPath path) {
		List points = new ArrayList();
		double[] c = new double[6];
		for (PathIterator it = path.getPathIterator(null, 0.5); !it.isDone(); it.next()) {
			if (it.currentSegment(c) != PathIterator.SEG_CLOSE) {
				points.add(new Point2D.Double(c[0], c[1]));
			}
		}
		Rectangle2D source = edge.getSourceNode().getBounds();
		Rectangle2D target = edge.getTargetNode().getBounds();
		int n = points.size();
		// the path leaves the source box on the segment from point i to i + 1; -1: it starts outside
		int i = -1;
		if (n > 0 && source.contains(point(points, 0))) {
			i = 0;
			while (i + 1 < n && source.contains(point(points, i + 1))) {
				i++;
			}
		}
		// the path enters the target box on the segment from point j - 1 to j; n: it ends outside
		int j = n;
		if (n > 0 && target.contains(point(points, n - 1))) {
			j = n - 1;
			while (j > 0 && target.contains(point(points, j - 1))) {
				j--;
			}
		}
		if (i == n - 1 || j == 0 || (i >= 0 && j < n && i >= j) || (i < 0 && j == n)) {
			return;
		}
		path.reset();
		Point2D start = i < 0 ? point(points, 0) : border(source, point(points, i), point(points, i + 1));
		path.moveTo((float) start.getX(), (float) start.getY());
		for (int k = i < 0 ? 1 : i + 1; k < Math.min(j, n - 1); k++) {
			path.lineTo((float) point(points, k).getX(), (float) point(points, k).getY());
		}
		Point2D end = j == n ? point(points, n - 1) : border(target, point(points, j), point(points, j - 1));
		path.lineTo((float) end.getX(), (float) end.getY());
	}

	private static Point2D point(List points, int i) {
		return (Point2D) points.get(i);
	}

	/**
	 * The point where the segment from inside (in the box) to outside (not in it) crosses the
	 * box's border, found by halving the segment.
	 */
	private static Point2D border(Rectangle2D box, Point2D inside, Point2D outside) {
		double lo = 0;
		double hi = 1;
		for (int i = 0; i < 40; i++) {
			double mid = (lo + hi) / 2;
			if (box.contains(inside.getX() + mid * (outside.getX() - inside.getX()),
					inside.getY() + mid * (outside.getY() - inside.getY()))) {
				lo = mid;
			} else {
				hi = mid;
			}
		}
		return new Point2D.Double(inside.getX() + hi * (outside.getX() - inside.getX()),
				inside.getY() + hi * (outside.getY() - inside.getY()));
	}
}
