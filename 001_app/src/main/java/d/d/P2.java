package d.d;

/**
 * The name that the configuration registry loads app.graph.P2 by.
 */
public interface P2 extends app.graph.P2 {
}
