package d.d;

/**
 * The name that the configuration registry loads app.graph.DN by.
 */
public interface DN extends app.graph.DN {
}
