package app.graph;

/**
 * Decorates the appearance of a configured node figure.
 */
public interface PaintDecorator {
	void decorate(GraphNode node, Node2 appearance);
}
