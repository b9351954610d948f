package app.graph;

/**
 * Gives the handle of a configured node figure at a place of the view.
 */
public interface HandleProvider {
	Handle getHandle(GraphNode node, GraphContext view, double x, double y, HandleHint hint);
}
