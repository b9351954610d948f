package app.graph;

/**
 * The name that the configuration registry knows a InsideTester by.
 */
public interface kG extends InsideTester {
}
