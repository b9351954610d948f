package app.graph;

import java.awt.Graphics2D;

/**
 * Renders a graph view: each figure paints itself.
 */
class ViewRenderer {

	private final CommandHandler view;

	ViewRenderer(CommandHandler view) {
		this.view = view;
	}

	CommandHandler getView() {
		return view;
	}

	void paintEdge(Graphics2D g2, NodeRef edge) {
		edge.paint(g2);
	}

	void paintNode(Graphics2D g2, Node node) {
		node.paint(g2);
	}
}
