package app.graph;

import app.graph.tree.PaintBase;
import app.reflect.Vertex;

import java.util.ArrayList;

/**
 * A builder that walks the nodes of one group of a grouping, gathering them into groups. The same
 * as GroupBuilder under the names that its steps use: the grouping is its hierarchy, the group
 * node its parent and the pending edges its queue.
 */
class Grouper extends GroupBuilder {

	final PaintBase hierarchy = graph;

	final Vertex parent = root;

	final ArrayList queue = pending;

	Grouper(PaintBase hierarchy, Vertex parent) {
		super(hierarchy, parent);
	}
}
