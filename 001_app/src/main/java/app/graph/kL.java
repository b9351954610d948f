package app.graph;

/**
 * The name that the configuration registry knows a IntersectionTester by.
 */
public interface kL extends IntersectionTester {
}
