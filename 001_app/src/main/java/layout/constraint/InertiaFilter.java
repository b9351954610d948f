package layout.constraint;

import app.reflect.ValueReader;
import graph.util.EdgeFilter;

/**
 * A map that returns true only for those nodes not fixed, i.e. with inertia
 * lower than 1.
 */
class InertiaFilter extends EdgeFilter {
	private final ValueReader inertia;
	private final LayoutContext context;

	/**
	 * Create a new map with a specific inertia reader.
	 * @param context the layout context
	 * @param inertia the inertia reader
	 */
	InertiaFilter(LayoutContext context, ValueReader inertia) {
		this.context = context;
		this.inertia = inertia;
	}

	public boolean getBool(Object nodeObj) {
		// Without an inertia reader every node counts as movable; with one, inertia of 1 or more
		// marks a node as fixed.
		return this.inertia == null || this.inertia.getDouble(nodeObj) < 1.0;
	}
}
