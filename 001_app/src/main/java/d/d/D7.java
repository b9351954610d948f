package d.d;

/**
 * The name that the configuration registry loads app.graph.D7 by.
 */
public interface D7 extends app.graph.D7 {
}
