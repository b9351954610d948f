package app.graph;

/**
 * Tells whether a point lies inside a configured node figure.
 */
public interface InsideTester {
	boolean contains(Node node, double x, double y);
}
