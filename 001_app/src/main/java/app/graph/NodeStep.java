package app.graph;

import app.reflect.Vertex;

/**
 * The step of one node: the builder takes the node in, and its index joins visited.
 */
class NodeStep implements Step {
	private final GroupBuilder builder;
	private final Vertex node;

	NodeStep(GroupBuilder builder, Vertex node) {
		this.builder = builder;
		this.node = node;
	}

	public boolean advance() {
		builder.visited.set(node.index());
		return true;
	}
}
