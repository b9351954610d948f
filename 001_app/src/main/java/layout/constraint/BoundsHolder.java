package layout.constraint;

import graph.geom.RectBounds;
import graph.geom.RectProvider;

import java.awt.Rectangle;

/**
 * Wraps a {@link Rectangle} as a {@link RectProvider}.
 */
class BoundsHolder implements RectProvider {

	/**
	 * The Java bounds.
	 */
	public Rectangle bounds;
	private RectBounds rect;

	/**
	 * Create a new wrapper around the given bounds.
	 * @param bounds
	 */
	BoundsHolder(Rectangle bounds) {
		this.bounds = bounds;
		// rect is built from the values at construction, so later changes to bounds, such as those
		// made by OverlapSeparator, do not reach getRect.
		this.rect = new RectBounds(bounds.x, bounds.y, bounds.width,
				bounds.height);
	}

	/**
	 * @see RectProvider#getRect()
	 */
	public RectBounds getRect() {
		return this.rect;
	}
}
