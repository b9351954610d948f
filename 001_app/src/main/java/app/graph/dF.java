package app.graph;

/**
 * The name that the configuration registry knows a BoundsUpdater by.
 */
public interface dF extends BoundsUpdater {
}
