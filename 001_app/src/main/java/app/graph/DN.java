package app.graph;

/**
 * Told when a node figure has been given its configuration.
 */
public interface DN {
	void refresh(GraphNode node);
}
