package d.d;

/**
 * The name that the configuration registry loads app.graph.wa by.
 */
public interface wa extends app.graph.wa {
}
