package app.graph;

/**
 * The state of a figure that a node painter paints.
 */
public interface Figure {
}
