package app.graph;

import java.awt.Graphics2D;

/**
 * Paints a renderer's targets and items at reduced detail, without layers.
 */
final class PBTargetAdapterNoLayer implements CellRenderer {
	private final ShapeRenderer2 renderer;

	/**
	 * The second argument is unused, callers pass null.
	 */
	PBTargetAdapterNoLayer(ShapeRenderer2 renderer, Object unused) {
		this.renderer = renderer;
	}

	public void drawTarget(Graphics2D graphics, int i, DrawTarget target) {
		renderer.paintTargetSloppy(graphics, target);
	}

	public void drawItem(Graphics2D graphics, int i, Node node) {
		renderer.paintItemSloppy(graphics, node);
	}
}
