package app.graph;

import java.awt.Graphics2D;

/**
 * Draws the i-th target or item of a group.
 */
interface CellRenderer {
	void drawTarget(Graphics2D graphics, int i, DrawTarget target);

	void drawItem(Graphics2D graphics, int i, Node node);

	default void draw(Graphics2D graphics, int i, DrawTarget target) {
		drawTarget(graphics, i, target);
	}

	default void draw(Graphics2D graphics, int i, Node node) {
		drawItem(graphics, i, node);
	}
}
