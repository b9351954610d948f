package app.graph;

import java.awt.Graphics2D;

/**
 * A way of painting a graph view in layers: the base layer is the graph, the highlights are the
 * view's added painters.
 */
abstract class PaintLayer extends PaintBase
{
	abstract void paintView(Graphics2D g);

	void paintBase(Graphics2D g)
	{
		paintContent(g);
	}

	void paintHighlights(Graphics2D g)
	{
		paintOverlay(g);
	}
}
