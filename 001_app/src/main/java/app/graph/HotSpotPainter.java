package app.graph;

import java.awt.Graphics2D;

/**
 * Paints the hot spots of a configured node figure.
 */
public interface HotSpotPainter {
	void paintHotSpots(GraphNode node, Graphics2D g);
}
