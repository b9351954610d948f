package app.graph;

/**
 * The appearance of a figure: what is shown of it.
 */
public interface Node2 {

	/**
	 * The figure shown.
	 */
	Node getNode();
}
