package app.graph;

/**
 * Told when a configured node figure has been realized.
 */
public interface RealizeListener {
	void realized(GraphNode node);
}
