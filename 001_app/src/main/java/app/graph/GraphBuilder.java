package app.graph;

import app.graph.tree.PaintBase;
import app.reflect.ListCursor;
import app.reflect.Vertex;

import java.util.ArrayList;

/**
 * A builder that expands the nodes of a grouping below its root into their members. The same as
 * GroupBuilder under the names that its steps use: its steps are its items, and the pending edges
 * its stack.
 */
class GraphBuilder extends GroupBuilder {

	final ArrayList items = steps;

	final ArrayList stack = pending;

	GraphBuilder(PaintBase graph, Vertex root) {
		super(graph, root);
	}

	/**
	 * The group node that the builder expands first (null for the top level).
	 */
	static Vertex findRoot(GraphBuilder builder) {
		return builder.root;
	}

	/**
	 * The nodes that the root holds; the builder goes on with their members.
	 */
	static ListCursor rootsOf(GraphBuilder builder) {
		return builder.graph.getChildren(builder.root);
	}
}
