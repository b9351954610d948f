/*
 * Steps through the edges leaving one vertex, queuing each edge whose target is unvisited or which
 * is marked, until the queue's pending list is non-empty or the edges run out.
 */
package app.graph;

import app.reflect.Cursor;
import app.reflect.Edge;
import app.reflect.Vertex;

final class FilteredNodeIterator implements Step
{
	FilteredNodeIterator(NodeQueue queue, Vertex origin)
	{
		this.queue = queue;
		cursor = origin.edgeCursor();
		cursor.toFirst();
	}

	public boolean proceed()
	{
		final boolean exactBounds = Node.exactBounds;
		boolean empty;
		while (true) {
			if (cursor.ok()) {
				empty = queue.pending.isEmpty();
				if (exactBounds)
					break;
				if (empty) {
					final Edge edge = cursor.edge();
					final Vertex dest = edge.target();
					if (!queue.visited.get(dest.index()) || edge.isMarked())
						queue.enqueue(edge);
					cursor.next();
					if (!exactBounds)
						continue;
				}
			}
			// Reached with the result true once the edges run out, or, outside exact mode, with
			// the result false when pending is non-empty while edges remain.
			empty = cursor.ok();
			break;
		}
		return !empty;
	}

	private final NodeQueue queue;
	private final Cursor cursor;
}
