package app.graph;

import app.reflect.Edge;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * Takes the edges that its steps visit. A step goes on only while no visited edge waits in
 * pending; visited holds the indices of the nodes whose edges are done.
 */
class GroupBuilder {

	final ArrayList pending = new ArrayList();

	final BitSet visited = new BitSet();

	void visit(Edge e) {
		pending.add(e);
	}
}
