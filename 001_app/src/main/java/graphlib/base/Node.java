package graphlib.base;

/**
 * A node of a graph.
 */
public interface Node extends graph.base.Node {
}
