package app.graph;

import app.reflect.Vertex;

/**
 * The check of one node: the builder visits its edges from visited nodes, and the node is marked
 * visited once all are seen.
 */
class NodeCheckStep extends DirtyNodeIterator {
	NodeCheckStep(GroupBuilder builder, Vertex node) {
		super(builder, node);
	}
}
