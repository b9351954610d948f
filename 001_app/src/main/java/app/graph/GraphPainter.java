package app.graph;

import java.awt.Graphics2D;

/**
 * Paints the figures of a graph view.
 */
interface GraphPainter {

	CommandHandler getView();

	void paintEdge(Graphics2D g2, NodeRef edge);

	void paintNode(Graphics2D g2, Node node);
}
