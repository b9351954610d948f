package app.graph;

/**
 * Told when a configured node figure has been updated.
 */
public interface NodeListener {
	void nodeUpdated(GraphNode node);
}
