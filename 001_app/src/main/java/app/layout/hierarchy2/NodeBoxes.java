package app.layout.hierarchy2;

import app.graph.CommandHandler;
import app.graph.Node;
import app.reflect.Vertex;

/**
 * Finds the figure of a node.
 */
final class NodeBoxes {

	private NodeBoxes() {
	}

	/**
	 * The figure of the node in the graph, or null when it has none
	 */
	static Node get(CommandHandler comp, Vertex node) {
		return comp.getBox(node);
	}

}
