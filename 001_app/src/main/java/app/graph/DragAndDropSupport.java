package app.graph;

import java.awt.datatransfer.DataFlavor;

/**
 * The state of a drag that starts in a view: the figure of the dragged node or edge, if any, and
 * the flavor that dragged selections are offered in.
 */
class DragAndDropSupport {

	private static final DataFlavor DATA_FLAVOR = new DataFlavor(GraphSelection.class, "Graph selection");

	private Node draggedNode;

	private NodeRef draggedEdge;

	static DataFlavor getDataFlavor() {
		return DATA_FLAVOR;
	}

	static Node getDraggedNode(DragAndDropSupport support) {
		return support.draggedNode;
	}

	static void setDraggedNode(DragAndDropSupport support, Node node) {
		support.draggedNode = node;
	}

	static NodeRef getDraggedEdge(DragAndDropSupport support) {
		return support.draggedEdge;
	}

	static void setDraggedEdge(DragAndDropSupport support, NodeRef edge) {
		support.draggedEdge = edge;
	}
}
