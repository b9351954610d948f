package app.graph;

import java.awt.Graphics2D;

/**
 * A way of painting a graph view: the content is the view's graph, the overlay its added
 * painters.
 */
class PaintBase
{
	/** the view that is painted */
	GraphContext view;

	void paintContent(Graphics2D g)
	{
		view.paintGraph(g);
	}

	void paintOverlay(Graphics2D g)
	{
		view.paintPainters(g);
	}
}
