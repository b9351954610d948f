/*
 * Draws a vertical guide line through the view's anchor x, covering the span between the anchor's
 * y and the mouse y plus 60 units beyond each end, and marks the anchor itself. getBounds repeats
 * the same span arithmetic to report the repaint area.
 */
package app.graph;

import app.geom.Location;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class GuidePainter implements Painter
{
	GuidePainter(GuideView guideView, Location newMouseCoordinates)
	{
		this.guideView = guideView;
		this.newMouseCoordinates = newMouseCoordinates;
	}

	public void paint(Graphics2D graphics)
	{
		final double lowerY = Math.min(guideView.getAnchor().y, newMouseCoordinates.y);
		final double upperY = Math.max(guideView.getAnchor().y, newMouseCoordinates.y);
		graphics.draw(new Line2D.Double(guideView.getAnchor().x, lowerY - 60,
										guideView.getAnchor().x, upperY + 60));
		GuideUtils.drawMarker(graphics, guideView.getAnchor().x, guideView.getAnchor().y);
	}

	public Rectangle getBounds()
	{
		final double lowerY = Math.min(guideView.getAnchor().y, newMouseCoordinates.y);
		final double upperY = Math.max(guideView.getAnchor().y, newMouseCoordinates.y);
		// The bounds are 20 wide, centred on the anchor x, and add 10 more beyond each 60-unit
		// extension, hence 140 in the height. With anchor y 100 and mouse y 40, the line runs from
		// -20 to 160 and the bounds run from y -30 with height 200.
		return new Rectangle((int) (guideView.getAnchor().x - 10),
				(int) (lowerY - 60 - 10),
				20,
				(int) (upperY - lowerY + 140));
	}

	private final GuideView guideView;
	private final Location newMouseCoordinates;

}
