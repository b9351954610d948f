/*
 * Paints the content and then the overlay, so overlay drawing lands on top.
 */
package app.graph;

import java.awt.Graphics2D;

class PaintSequence extends PaintBase
{
	void paintAll(Graphics2D graphics)
	{
		paintContent(graphics);
		paintOverlay(graphics);
	}
}
