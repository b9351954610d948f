package app.graph;

import java.awt.geom.Rectangle2D;

/**
 * Gives a configured node figure new bounds.
 */
public interface BoundsUpdater {
	void updateBounds(GraphNode node, Rectangle2D bounds);
}
