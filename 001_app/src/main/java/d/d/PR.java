package d.d;

/**
 * The name that the configuration registry loads app.graph.PR by.
 */
public interface PR extends app.graph.PR {
}
