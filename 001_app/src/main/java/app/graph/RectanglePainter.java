package app.graph;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Paints into a given rectangle and reports the bounds that such painting covers.
 */
interface RectanglePainter {
	void paintRect(Graphics2D g, Rectangle2D rect);

	Rectangle boundsOf(Rectangle2D rect);
}
