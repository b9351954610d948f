package app.graph;

/**
 * The name that the configuration registry knows a LocationProvider by.
 */
public interface PR extends LocationProvider {
}
