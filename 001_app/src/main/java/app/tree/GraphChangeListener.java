package app.tree;

/**
 * Told of the changes of a graph.
 */
public interface GraphChangeListener {
	void handleEvent(GraphChangeEvent e);
}
