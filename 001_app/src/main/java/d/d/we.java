package d.d;

/**
 * The name that the configuration registry loads the type of app.graph.we by.
 */
public interface we extends app.graph.we {
}
