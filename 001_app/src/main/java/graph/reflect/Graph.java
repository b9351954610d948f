package graph.reflect;

/**
 * A directed graph, under the name that the layout stages of graph.layout use.
 */
public class Graph extends app.reflect.Graph {
}
