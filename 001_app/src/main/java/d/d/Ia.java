package d.d;

/**
 * The name that the configuration registry loads the type of a RealizeListener by.
 */
public interface Ia extends app.graph.RealizeListener {
}
