package layout.constraint;

import app.reflect.ValueReader;
import graph.util.EdgeFilter;

/**
 * A map that accepts a group node and returns its associated group.
 */
class GroupNodeMap extends EdgeFilter {
	private final ValueReader isGroup;
	private final LayoutContext context;

	/**
	 * Create a new map.
	 * @param context the layout context
	 * @param isGroup the map that tells whether a node is a group node
	 */
	GroupNodeMap(LayoutContext context, ValueReader isGroup) {
		this.context = context;
		this.isGroup = isGroup;
	}

	public Object get(Object nodeObj) {
		// Null when no reader is set or the node is not a group; otherwise the entry of the
		// context's group map for the node.
		return this.isGroup != null && this.isGroup.getBool(nodeObj) ? LayoutContext
				.groupMapOf(this.context).get(nodeObj)
				: null;
	}
}
