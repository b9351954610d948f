package app.graph;

/**
 * Paints the items of a TreePainter at reduced detail, in the order of its secondary strategy.
 */
final class SloppyPaintAdapter extends PaintAdapter {

	/**
	 * The second argument is unused; callers pass null.
	 */
	SloppyPaintAdapter(TreePainter owner, Object unused) {
		super(owner, true);
	}
}
