package app.reflect;

/**
 * A node of a graph, under the name that the grouping walk gives it.
 */
public interface GraphNode extends Vertex {
}
