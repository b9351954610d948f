package app.graph;

import java.awt.Graphics2D;

/**
 * A painting strategy that only paints the base layer.
 */
class BasicPainter extends PaintLayer
{
	void paintView( final Graphics2D g ){
		paintBase( g );
	}
}
