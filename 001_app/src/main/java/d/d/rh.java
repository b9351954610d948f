package d.d;

/**
 * The name that the configuration registry loads app.graph.rh by.
 */
public interface rh extends app.graph.rh {
}
