package app.graph;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

/**
 * One segment of a path, of a {@link PathIterator} segment type with its points, linked to the next
 * segment.
 */
final class PathSegmentList {

	final int type;

	/** the points of the segment, x and y alternating */
	final double[] coords;

	PathSegmentList next;

	PathSegmentList(int type, double[] coords) {
		this.type = type;
		this.coords = coords;
	}

	int currentSegment(float[] c) {
		return currentSegment(c, null);
	}

	int currentSegment(double[] c) {
		return currentSegment(c, null);
	}

	/**
	 * Copies the points, transformed unless the transform is null, into c and returns the type.
	 */
	int currentSegment(float[] c, AffineTransform transform) {
		double[] d = new double[coords.length];
		currentSegment(d, transform);
		for (int i = 0; i < d.length; i++) {
			c[i] = (float) d[i];
		}
		return type;
	}

	int currentSegment(double[] c, AffineTransform transform) {
		if (transform == null) {
			System.arraycopy(coords, 0, c, 0, coords.length);
		} else {
			transform.transform(coords, 0, c, 0, coords.length / 2);
		}
		return type;
	}
}
