package d.d;

/**
 * The name that the configuration registry loads app.graph.we by.
 */
public interface we extends app.graph.we {
}
