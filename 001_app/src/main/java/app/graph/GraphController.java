package app.graph;

import java.awt.datatransfer.DataFlavor;

/**
 * Controls the transfer of nodes between views.
 */
class GraphController {

	private static final DataFlavor NODE_FLAVOR = new DataFlavor(NodePayload.class, "Node");

	/**
	 * The flavor that dragged nodes are offered in.
	 */
	static DataFlavor nodeFlavor() {
		return NODE_FLAVOR;
	}
}
