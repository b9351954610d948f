package d.d;

/**
 * The name that the configuration registry loads app.graph.dF by.
 */
public interface dF extends app.graph.dF {
}
