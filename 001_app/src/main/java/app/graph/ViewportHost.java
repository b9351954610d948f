package app.graph;

import app.geom.Location;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Shows an edge's figure in a viewport: the figure is drawn and measured moved by the viewport's
 * offset.
 */
class ViewportHost {

	/**
	 * Draws the figure moved by the offset; the graphics keeps its own translation.
	 */
	void draw(Graphics2D g2, NodeRef figure, Location offset) {
		Graphics2D g = (Graphics2D) g2.create();
		try {
			g.translate(offset.getX(), offset.getY());
			figure.paint(g);
		} finally {
			g.dispose();
		}
	}

	/**
	 * The box of the figure's path, moved by the offset.
	 */
	Rectangle bounds(NodeRef figure, Location offset) {
		Rectangle2D r = figure.getPath().getBounds2D();
		return new Rectangle2D.Double(r.getX() + offset.getX(), r.getY() + offset.getY(), r.getWidth(), r.getHeight()).getBounds();
	}
}
