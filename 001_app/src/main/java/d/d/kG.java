package d.d;

/**
 * The name that the configuration registry loads app.graph.kG by.
 */
public interface kG extends app.graph.kG {
}
