package d.d;

/**
 * The name that the configuration registry loads app.graph.Ia by.
 */
public interface Ia extends app.graph.Ia {
}
