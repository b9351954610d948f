package d.d;

/**
 * The name that the configuration registry loads app.graph.Hq by.
 */
public interface Hq extends app.graph.Hq {
}
