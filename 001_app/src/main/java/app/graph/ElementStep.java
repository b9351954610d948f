package app.graph;

import app.reflect.Vertex;

/**
 * Takes one node in, as a node step does.
 */
final class ElementStep extends NodeStep {
	ElementStep(GraphBuilder builder, Vertex node) {
		super(builder, node);
	}
}
