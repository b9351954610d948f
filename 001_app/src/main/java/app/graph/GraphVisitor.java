package app.graph;

/**
 * Is handed the parts of a graph by a walk or a copy; the kinds of visitor name their own
 * callbacks.
 */
public interface GraphVisitor {
}
