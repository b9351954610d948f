package app.graph;

/**
 * Gives the appearance of a configured node figure.
 */
public interface AppearanceProvider {
	Node2 getAppearance(GraphNode node);
}
