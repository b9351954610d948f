package app.graph;

/**
 * An end of a range of painted elements.
 */
public interface Endpoint {

	/**
	 * The graph's items of the given kinds (1 nodes, 2 edges, or both), in painting order: nodes
	 * as their records, edges as edges.
	 */
	default java.util.Iterator iterate(CommandHandler graph, int kinds) {
		return iterateForward(graph, kinds);
	}

	/**
	 * The items in painting order; an endpoint gives either this or iterate.
	 */
	default java.util.Iterator iterateForward(CommandHandler graph, int kinds) {
		return iterate(graph, kinds);
	}

	/**
	 * The items from the last painted to the first.
	 */
	default java.util.Iterator iterateBackward(CommandHandler graph, int kinds) {
		java.util.List items = new java.util.ArrayList();
		for (java.util.Iterator i = iterateForward(graph, kinds); i.hasNext();) {
			items.add(0, i.next());
		}
		return items.iterator();
	}

	/**
	 * The items that a renderer paints, in painting order.
	 */
	default java.util.Iterator items(CommandHandler graph, int kinds) {
		return iterateForward(graph, kinds);
	}
}
