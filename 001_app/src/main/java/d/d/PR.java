package d.d;

/**
 * The name that the configuration registry loads the type of a LocationProvider by.
 */
public interface PR extends app.graph.LocationProvider {
}
