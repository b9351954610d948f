package app.graph;

import java.awt.Graphics2D;

/**
 * A painting strategy that paints the base layer followed by the highlights.
 */
class FullPainter extends PaintLayer
{
	void paintView ( final Graphics2D g ){
		paintBase( g );
		paintHighlights( g );
	}
}
