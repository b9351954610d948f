package app.graph;

import app.reflect.Edge;
import app.reflect.Record;
import app.reflect.Vertex;

/**
 * Takes the edges from a node to its neighbour that were not taken before; they become results.
 */
final class EdgeTask implements Step {
	private final ConnectorRouter router;
	private final Vertex source;
	private final Vertex target;

	EdgeTask(ConnectorRouter router, Vertex source, Vertex target) {
		this.router = router;
		this.source = source;
		this.target = target;
	}

	public boolean advance() {
		for (Edge e = ((Record) source).firstOut(); e != null; e = e.nextOut()) {
			if (e.target() == target && router.reached.add(e)) {
				router.results.add(e);
			}
		}
		return true;
	}
}
