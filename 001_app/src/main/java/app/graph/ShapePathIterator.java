/*
 * Walks a singly linked PathSegmentList as a PathIterator. Each node supplies its current segment
 * transformed by the given AffineTransform, next follows the link, and isDone turns true once the
 * link reaches null. The winding rule is fixed at construction.
 */
package app.graph;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

final class ShapePathIterator implements PathIterator
{
	ShapePathIterator(PathSegmentList segs, AffineTransform transform, int windingRule)
	{
		segments = segs;
		this.transform = transform;
		this.windingRule = windingRule;
	}

	public int currentSegment(float[] coords)
	{
		return segments.currentSegment(coords, transform);
	}

	public int currentSegment(double[] coords)
	{
		return segments.currentSegment(coords, transform);
	}

	public int getWindingRule()
	{
		return windingRule;
	}

	public boolean isDone()
	{
		return segments == null;
	}

	public void next()
	{
		// Must not be called once isDone is true, because segments is then null.
		segments = segments.next;
	}

	private PathSegmentList segments;
	private final AffineTransform transform;
	private final int windingRule;
}
