package app.graph;

import app.reflect.Edge;

/**
 * Decides which edges to take.
 */
public interface EdgeFilter {
	boolean accepts(Edge edge);
}
