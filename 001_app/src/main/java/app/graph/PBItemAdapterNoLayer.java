package app.graph;

import java.awt.Graphics2D;

/**
 * Paints a renderer's items at full detail and its targets the other way, without layers.
 */
final class PBItemAdapterNoLayer implements CellRenderer {
	private final ShapeRenderer2 renderer;

	/**
	 * The second argument is unused, callers pass null.
	 */
	PBItemAdapterNoLayer(ShapeRenderer2 renderer, Object unused) {
		this.renderer = renderer;
	}

	public void drawTarget(Graphics2D graphics, int i, DrawTarget target) {
		renderer.paintTarget(graphics, target);
	}

	public void drawItem(Graphics2D graphics, int i, Node node) {
		renderer.paintItem(graphics, node);
	}
}
