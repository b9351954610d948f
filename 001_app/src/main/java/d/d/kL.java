package d.d;

/**
 * The name that the configuration registry loads the type of a IntersectionTester by.
 */
public interface kL extends app.graph.IntersectionTester {
}
