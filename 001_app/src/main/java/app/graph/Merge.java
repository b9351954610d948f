package app.graph;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Vertex;

/**
 * Merges a member into its group node: the builder visits each edge between the two, one at a time
 * while nothing is pending. Done once all the member's edges are seen.
 */
final class Merge implements Step {
	private final GraphBuilder builder;
	private final Vertex group;
	private final Vertex member;
	private final EdgeCursor edges;

	Merge(GraphBuilder builder, Vertex group, Vertex member) {
		this.builder = builder;
		this.group = group;
		this.member = member;
		this.edges = member.edges();
	}

	public boolean advance() {
		while (edges.hasNext() && builder.pending.isEmpty()) {
			Edge e = edges.current();
			if (e.opposite(member) == group) {
				builder.visit(e);
			}
			edges.advance();
		}
		return !edges.hasNext();
	}

	boolean conflicts() {
		return advance();
	}
}
