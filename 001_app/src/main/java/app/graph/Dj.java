package app.graph;

/**
 * The name that the configuration registry knows a HandleProvider by.
 */
public interface Dj extends HandleProvider {
}
