package d.d;

/**
 * The name that the configuration registry loads the type of a HandleProvider by.
 */
public interface Dj extends app.graph.HandleProvider {
}
