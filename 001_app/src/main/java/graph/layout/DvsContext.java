package graph.layout;

/**
 * The graph that a layout works on, with the boxes of its nodes and the paths of its edges.
 */
public class DvsContext extends app.layout.DvsContext {
}
