package d.d;

/**
 * The name that the configuration registry loads the type of a BoundsUpdater by.
 */
public interface dF extends app.graph.BoundsUpdater {
}
