package app.graph;

/**
 * Tells what a point hits of a configured node figure.
 */
public interface HitTester2 {
	byte hitTest(GraphNode node, double x, double y);
}
