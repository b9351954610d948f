package d.d;

/**
 * The name that the configuration registry loads app.graph.kL by.
 */
public interface kL extends app.graph.kL {
}
