package app.graph;

import java.awt.Graphics2D;

/**
 * Paints a configured node figure: plainly, or with all its decorations.
 */
public interface PaintHandler {
	void paint(Node node, Graphics2D g);

	void paintDecorated(Node node, Graphics2D g);
}
