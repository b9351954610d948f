package app.graph;

/**
 * The context that a graph of the view is bound to by its host.
 */
public interface HostContext {
}
