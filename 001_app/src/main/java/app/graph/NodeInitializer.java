package app.graph;

/**
 * Prepares a node figure that takes over another figure's configuration.
 */
interface NodeInitializer {
	void initialize(GraphNode node);
}
