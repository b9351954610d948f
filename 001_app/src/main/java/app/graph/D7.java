package app.graph;

/**
 * The name that the configuration registry knows a AppearanceProvider by.
 */
public interface D7 extends AppearanceProvider {
}
