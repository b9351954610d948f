/*
 * Graph visitor that accepts every index and gathers entered nodes and left edges into
 * caller-supplied collections, with an optional depth cutoff.
 */
package app.graph;

import app.reflect.Edge;
import app.reflect.Element;
import java.util.Collection;

class CollectingVisitor implements GraphVisitor {
	private final Collection nodes;
	private final Collection edges;
	private final int minDepth;

	CollectingVisitor(Collection nodes, Collection edges, int minDepth) {
		this.nodes = nodes;
		this.edges = edges;
		this.minDepth = minDepth;
	}

	public void onStart(int index) {
	}

	public boolean accept(int index) {
		return true;
	}

	public void onLeave(Element start, Edge n, Element end, int level) {
		// With minDepth below 1 nothing is cut; otherwise an edge at or past the cutoff is kept
		// only if its end node was already collected.
		if (minDepth < 1 || level < minDepth || nodes.contains(end)) {
			edges.add(n);
		}
	}

	public boolean onEnter(Element start, Edge n, Element end, int level) {
		if (minDepth < 1 || level < minDepth) {
			nodes.add(end);
		}
		return true;
	}

	public void collect(Element r) {
		nodes.add(r);
	}
}
