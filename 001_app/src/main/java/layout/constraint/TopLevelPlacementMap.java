package layout.constraint;

import graph.layout.constraint.placement.ConstraintSink;
import graph.util.EdgeFilter;

import java.util.HashSet;

/**
 * Maps the top level nodes to the main placement and all other nodes to
 * <code>null</code>.
 */
class TopLevelPlacementMap extends EdgeFilter {

	/**
	 * Create a new map.
	 * @param context the layout context
	 * @param topLevelNodes the set of nodes that are mapped to the main placement
	 * @param mainPlacement the main placement
	 */
	TopLevelPlacementMap(final LayoutContext context,
			final HashSet topLevelNodes, final ConstraintSink mainPlacement) {
		this.context = context;
		this.topLevelNodes = topLevelNodes;
		this.mainPlacement = mainPlacement;
	}

	private final HashSet topLevelNodes;
	private final ConstraintSink mainPlacement;
	private final LayoutContext context;

	/**
	 * Only members of topLevelNodes map to the main placement; every other node maps to null.
	 * Membership follows the set's equals and hashCode.
	 */
	public Object get(Object nodeObj) {
		return this.topLevelNodes.contains(nodeObj) ? mainPlacement : null;
	}
}
