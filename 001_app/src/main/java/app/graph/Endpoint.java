package app.graph;

/**
 * An end of a range of painted elements.
 */
public interface Endpoint {
}
