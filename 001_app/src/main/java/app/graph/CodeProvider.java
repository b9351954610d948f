package app.graph;

/**
 * Gives and takes the code of a configured node figure.
 */
public interface CodeProvider {
	byte getCode(GraphNode node);
	void setCode(GraphNode node, byte code);
}
