/*
 * Draws a horizontal guide line at the dragger's height spanning its x and the mouse x, extended
 * 60 units on both sides, with a marker at the dragger, and reports a repaint rectangle around it.
 */
package app.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

import app.geom.Location;

class GuideLinePainter implements BoundedPainter
{
	private final Location newMouseCoordinates;
	private final HandleDragger dragger;

	GuideLinePainter( final HandleDragger dragger, final Location newMouseCoordinates ){
		this.dragger = dragger;
		this.newMouseCoordinates = newMouseCoordinates;
	}

	public void paint( final Graphics2D graphics ){
		final double minX = Math.min( dragger.getLocation().x, newMouseCoordinates.x );
		final double maxX = Math.max( dragger.getLocation().x, newMouseCoordinates.x );
		graphics.draw( new Line2D.Double( minX - 60, dragger.getLocation().y, maxX + 60, dragger.getLocation().y ) );
		GuideUtils.drawMarker( graphics, dragger.getLocation().x, dragger.getLocation().y );
	}

	public Rectangle getBounds(){
		final double minX = Math.min( dragger.getLocation().x, newMouseCoordinates.x );
		final double maxX = Math.max( dragger.getLocation().x, newMouseCoordinates.x );

		// Example: dragger (100, 50) and mouse x 250 give a line from 40 to 310 and bounds x 30, y
		// 30, width 280, height 40.
		return new Rectangle( (int)(minX - 60 - 10),
							  (int)(dragger.getLocation().y - 20),
							  (int)(maxX - minX + 60*2 + 10),
							  40 );
	}
}
