/*
 * Removes overlaps pairwise by shrinking boxes along x. For each intersecting pair of BoundsHolder
 * rectangles it chooses an axis by the layout's mode. If x is chosen, it splits the horizontal
 * overlap, narrowing the left box and shifting and narrowing the right one. It changes the AWT
 * rectangles held in the holders, not their RectBounds copies. When y is chosen, nothing changes.
 */
package layout.constraint;

import graph.geom.PairVisitor;

import java.awt.Rectangle;

/**
 * Shrinks the bounding boxes of overlapping nodes along the x axis.
 */
class OverlapSeparator implements PairVisitor {

	private final OverlapLayout layout;

	/**
	 * Create a new separator tool.
	 * @param layout
	 */
	OverlapSeparator(OverlapLayout layout) {
		this.layout = layout;
	}

	public void visitPair(Object oa, Object ob) {
		boolean flag = LayoutContext.FLAG;
		final Rectangle a = ((BoundsHolder) oa).bounds;
		final Rectangle b = ((BoundsHolder) ob).bounds;

		final Rectangle isect = a.intersection(b);
		// Boxes that merely touch or are disjoint give a zero-width or zero-height intersection
		// and are skipped.
		if (isect.width == 0
				|| isect.height == 0)
			return;
		boolean xAxis;
		if (OverlapLayout.getMode(this.layout) == 0) {
			xAxis = isect.width < isect.height;
		} else if (OverlapLayout.getMode(this.layout) == 1) {
			// a.x - b.x + (a.width - b.width) / 2 is the integer difference of the two centers, so
			// mode 1 picks x when the centers are farther apart horizontally than vertically.
			xAxis = Math.abs(a.x - b.x + (a.width - b.width) / 2) > Math
					.abs(a.y - b.y + (a.height - b.height) / 2);
		} else if (OverlapLayout.prefersXSeparation(a, b)) {
			int biasedMinV = Math.min(b.y + b.height - a.y, a.y + a.height
					- b.y);
			int biasedMinH = Math.min(b.x + b.width - a.x, a.x + a.width
					- b.x);
			xAxis = biasedMinH < biasedMinV;
		} else if (OverlapLayout.prefersXSeparation(b, a)) {
			int biasedMinV = Math.min(a.y + a.height - b.y, b.y + b.height
					- a.y);
			int biasedMinH = Math.min(a.x + a.width - b.x, b.x + b.width
					- a.x);
			xAxis = biasedMinH < biasedMinV;
		} else {
			xAxis = isect.width < isect.height;
		}
		if (flag)
			xAxis = isect.width < isect.height;

		if (xAxis) {
			if (b.x >= a.x && b.x < a.x + a.width) {
				// This splits the overlap in half, rounding up; for example, a.x 0, a.width 10 and
				// b.x 6 give (1 + 10 - 6) / 2 = 2, so a ends at 8 and b starts at 8.
				int shiftX = (1 + a.x + a.width - b.x) / 2;
				// A shift that would use up a whole box leaves the pair unchanged.
				if (shiftX >= a.width || shiftX >= b.width)
					return;
				a.width -= shiftX;
				b.x += shiftX;
				b.width -= shiftX;
				if (!flag) return;
			}
			// This is the mirror case, where a starts inside b.
			if (a.x >= b.x && a.x < b.x + b.width) {
				int shiftX = (1 + b.x + b.width - a.x) / 2;
				if (shiftX < a.width && shiftX < b.width) {
					b.width -= shiftX;
					a.x += shiftX;
					a.width -= shiftX;
				}
			}
		}
	}
}
