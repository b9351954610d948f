package app.graph;

import java.awt.Graphics2D;

/**
 * Draws the i-th target or item of a group.
 */
interface CellRenderer {
	void drawTarget(Graphics2D graphics, int i, DrawTarget target);

	void drawItem(Graphics2D graphics, int i, Node node);
}
