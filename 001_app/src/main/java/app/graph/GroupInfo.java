package app.graph;

/**
 * The extent of the group that a configured node figure stands for.
 */
final class GroupInfo implements Foldable {
	private final GraphNode node;

	GroupInfo(GraphNode node) {
		this.node = node;
	}
}
