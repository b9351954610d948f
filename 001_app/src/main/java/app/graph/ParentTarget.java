package app.graph;

/**
 * A parent that a graph of the view is also handed directly, as the parent of the graph itself.
 */
public interface ParentTarget extends Parent {
}
