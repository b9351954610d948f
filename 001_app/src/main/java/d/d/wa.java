package d.d;

/**
 * The name that the configuration registry loads the type of a NodeListener by.
 */
public interface wa extends app.graph.NodeListener {
}
