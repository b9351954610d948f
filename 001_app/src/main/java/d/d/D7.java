package d.d;

/**
 * The name that the configuration registry loads the type of a AppearanceProvider by.
 */
public interface D7 extends app.graph.AppearanceProvider {
}
