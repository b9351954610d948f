package d.d;

/**
 * The name that the configuration registry loads app.graph.HF by.
 */
public interface HF extends app.graph.HF {
}
