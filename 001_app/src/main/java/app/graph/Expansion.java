package app.graph;

import app.reflect.Vertex;

/**
 * Takes a member of a group node in, as a node step does.
 */
final class Expansion extends NodeStep {
	Expansion(GraphBuilder builder, Vertex member) {
		super(builder, member);
	}

	boolean isDone() {
		return advance();
	}
}
