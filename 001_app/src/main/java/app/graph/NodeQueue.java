package app.graph;

import app.reflect.Edge;

import java.util.ArrayList;

/**
 * A builder whose steps queue the edges they find; a step goes on only while no queued edge waits
 * in results. The same as GroupBuilder, whose pending list results is.
 */
class NodeQueue extends GroupBuilder {

	final ArrayList results = pending;

	void enqueue(Edge e) {
		visit(e);
	}
}
