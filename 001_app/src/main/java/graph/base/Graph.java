package graph.base;

/**
 * The graph that the algorithms of graph.paths take.
 */
public class Graph extends graph.reflect.Graph {
}
