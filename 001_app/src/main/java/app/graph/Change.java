package app.graph;

/**
 * A change that a listener accepts.
 */
public interface Change {
}
