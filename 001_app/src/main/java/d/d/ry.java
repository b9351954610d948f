package d.d;

/**
 * The name that the configuration registry loads app.graph.ry by.
 */
public interface ry extends app.graph.ry {
}
