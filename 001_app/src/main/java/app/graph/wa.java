package app.graph;

/**
 * The name that the configuration registry knows a NodeListener by.
 */
public interface wa extends NodeListener {
}
