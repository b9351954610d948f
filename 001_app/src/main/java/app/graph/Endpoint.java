package app.graph;

/**
 * An end of a range of painted elements.
 */
public interface Endpoint {

	/**
	 * The graph's items of the given kinds (1 nodes, 2 edges, or both), in painting order: nodes
	 * as their records, edges as edges.
	 */
	java.util.Iterator iterate(CommandHandler graph, int kinds);
}
