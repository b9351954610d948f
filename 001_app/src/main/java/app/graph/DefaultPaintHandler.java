package app.graph;

import java.awt.Graphics2D;

/**
 * Paints a configured figure as a plain figure paints itself: decorated with its label and
 * selection frame, or plainly only its box.
 */
public class DefaultPaintHandler implements PaintHandler {

	public void paint(Node node, Graphics2D g) {
		node.paintContent(g);
	}

	public void paintDecorated(Node node, Graphics2D g) {
		node.paintContent(g);
		if (node.hasCaret(g, false)) {
			node.paintCaret(g);
		}
		if (node.hasSelection(g, false)) {
			node.paintSelection(g);
		}
	}
}
