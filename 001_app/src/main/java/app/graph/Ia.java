package app.graph;

/**
 * The name that the configuration registry knows a RealizeListener by.
 */
public interface Ia extends RealizeListener {
}
