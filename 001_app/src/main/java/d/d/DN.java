package d.d;

/**
 * The name that the configuration registry loads the type of app.graph.DN by.
 */
public interface DN extends app.graph.DN {
}
