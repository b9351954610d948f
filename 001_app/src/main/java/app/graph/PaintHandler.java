package app.graph;

import java.awt.Graphics2D;

/**
 * Paints a configured node figure.
 */
public interface PaintHandler {
	void paint(GraphNode node, Graphics2D g);
	void paintSloppy(GraphNode node, Graphics2D g);
}
