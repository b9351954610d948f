package app.graph;

/**
 * Holds data for the edges and nodes of a graph.
 */
public interface EdgeNodeMap {
}
