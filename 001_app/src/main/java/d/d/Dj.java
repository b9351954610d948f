package d.d;

/**
 * The name that the configuration registry loads app.graph.Dj by.
 */
public interface Dj extends app.graph.Dj {
}
