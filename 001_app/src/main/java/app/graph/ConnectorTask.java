/*
 * Walks the neighbors of a start vertex and, for each one, pushes an EdgeTask and a NodeTask onto
 * the router's shared task list, runs both at once and pops any that finish. The walk stops early
 * once the router holds results. advance reports completion only when the cursor is used up and
 * the last edge task was not left queued.
 */
package app.graph;

import app.reflect.Vertex;
import app.reflect.ListCursor;

/**
 * Queues an edge task and a node task for each neighbor of the start element.
 */
final class ConnectorTask implements Step {
	private final Vertex source;
	private final ListCursor cursor;
	private final ConnectorRouter router;

	ConnectorTask(final ConnectorRouter router, final Vertex start) {
		this.router = router;
		this.source = start;
		cursor = router.graph.neighbors(start);
	}

	public boolean advance() {
		boolean singlePass = Node.singlePass;
		boolean isInUse = false;
		boolean state;
		while (true) {
			if (cursor.ok()) {
				state = router.results.isEmpty();
				if (singlePass) {
					break;
				}
				if (state) {
					Vertex r = cursor.element();
					EdgeTask c = new EdgeTask(router, source, r);
					router.tasks.add(c);
					isInUse = true;
					NodeTask nodeTask = new NodeTask(router, r);
					int savedSize = router.tasks.size();
					router.tasks.add(nodeTask);
					if (nodeTask.advance()) {
						// The node task finished, so it leaves its slot; only then is the edge
						// task tried, and if it also finishes it is popped from the end of the
						// list.
						router.tasks.remove(savedSize);
						if (router.results.isEmpty() && c.advance()) {
							int last = router.tasks.size() - 1;
							router.tasks.remove(last);
							isInUse = false;
						}
					}
					cursor.next();
					if (!singlePass) {
						continue;
					}
				}
			}
			state = cursor.ok();
			break;
		}
		return !state && !isInUse;
	}
}
