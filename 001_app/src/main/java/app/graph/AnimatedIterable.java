package app.graph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.reflect.Edge;
import app.reflect.Vertex;

/**
 * The items of a graph layer by layer, as a renderer paints them when it paints in layers: by the
 * renderer's layer of each item, within a layer the edges under the nodes, or over them with
 * outline set, each in the graph's order.
 */
final class AnimatedIterable implements Endpoint {
	private final ShapeRenderer2 renderer;

	boolean outline;

	AnimatedIterable(ShapeRenderer2 renderer) {
		this.renderer = renderer;
	}

	public Iterator iterate(CommandHandler graph, int kinds) {
		StaticEndpoint order = new StaticEndpoint();
		order.setOutline(outline);
		List items = new ArrayList();
		for (Iterator i = order.iterate(graph, kinds); i.hasNext();) {
			items.add(i.next());
		}
		items.sort((a, b) -> Integer.compare(layerOf(graph, a), layerOf(graph, b)));
		return items.iterator();
	}

	private int layerOf(CommandHandler graph, Object item) {
		return item instanceof Edge ? renderer.getLayer(graph, (Edge) item) : renderer.getLayer(graph, (Vertex) item);
	}
}
