package app.graph;

import app.reflect.Vertex;

/**
 * Reaches a neighbour: a node not reached before becomes a result.
 */
final class NodeTask implements Step {
	private final ConnectorRouter router;
	private final Vertex node;

	NodeTask(ConnectorRouter router, Vertex node) {
		this.router = router;
		this.node = node;
	}

	public boolean advance() {
		if (router.reached.add(node)) {
			router.results.add(node);
		}
		return true;
	}
}
