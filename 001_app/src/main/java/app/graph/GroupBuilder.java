package app.graph;

import app.graph.tree.PaintBase;
import app.reflect.Edge;
import app.reflect.Vertex;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * Takes the edges that its steps visit. A step goes on only while no visited edge waits in
 * pending; visited holds the indices of the nodes whose edges are done.
 */
class GroupBuilder {

	final ArrayList pending = new ArrayList();

	final BitSet visited = new BitSet();

	// the steps still to run, the last one first; the grouping that they walk, and the group node
	// whose nodes they walk (null for the top level)
	final ArrayList steps = new ArrayList();

	final PaintBase graph;

	final Vertex root;

	GroupBuilder() {
		this(null, null);
	}

	GroupBuilder(PaintBase graph, Vertex root) {
		this.graph = graph;
		this.root = root;
	}

	void visit(Edge e) {
		pending.add(e);
	}
}
