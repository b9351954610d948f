package app.graph;

/**
 * Gives the handle of a configured node figure at a point of the view, or null.
 */
public interface HandleProvider {
	Handle getHitInfo(Node node, GraphContext view, double x, double y, HandleHint hint);
}
