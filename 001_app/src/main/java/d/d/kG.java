package d.d;

/**
 * The name that the configuration registry loads the type of a InsideTester by.
 */
public interface kG extends app.graph.InsideTester {
}
