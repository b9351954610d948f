package app.graph;

import app.geometry.Location;
import app.reflect.Record;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;

/**
 * Controls the transfer of nodes between views: it holds the state of a node drag and takes the
 * dragged node into a view where it is dropped.
 */
class GraphController extends DragAndDropSupport {

	private static final DataFlavor NODE_FLAVOR = new DataFlavor(NodePayload.class, "Node");

	/** a drop places a copy that the drag shows moving with the pointer */
	boolean copyMode;

	/** a drop snaps the copy's centre lines to the other nodes' (a copy is made as in copy mode) */
	boolean snapMode;

	private final DragTool dragTool = new DragTool(this);

	private final SnapEditor editor = new SnapEditor();

	/** the node placed by the last drop, until the drop is finished */
	private Record dropped;

	/**
	 * The flavor that dragged nodes are offered in.
	 */
	static DataFlavor nodeFlavor() {
		return NODE_FLAVOR;
	}

	/**
	 * Makes the view a drop target for nodes.
	 */
	void install(GraphContext view) {
		new DropTarget(view, DnDConstants.ACTION_COPY_OR_MOVE, new NodeDropHandler(this, view));
	}

	DragTool getDragTool() {
		return dragTool;
	}

	static DragTool dragToolOf(GraphController controller) {
		return controller.dragTool;
	}

	static SnapEditor editorOf(GraphController controller) {
		return controller.editor;
	}

	/**
	 * Whether a drop can be taken now: while a node is dragged.
	 */
	boolean canAccept() {
		return dragTool.isReady();
	}

	static boolean canDropOn(GraphContext view) {
		return view.isEnabled();
	}

	/**
	 * Keeps the unsnapped point of the last drop on the view (client property "dropPoint"), or null.
	 */
	static void setDropPoint(GraphContext view, Location point) {
		view.putClientProperty("dropPoint", point);
	}

	/**
	 * Places the dropped node at x, y in the view's graph: a node of that graph moves there unless
	 * the drop copies; any other node is copied in.
	 */
	boolean dropNode(GraphContext view, Node node, double x, double y) {
		CommandHandler graph = view.getMap();
		if (node.getContainer() == graph && !copyMode) {
			node.setPosition(x, y);
			dropped = node.getRecord();
		} else {
			Node copy = node.copy();
			copy.setPosition(x, y);
			dropped = graph.createNode(copy);
		}
		return true;
	}

	/**
	 * Selects the placed node alone and ends the drag.
	 */
	void finishDrop(GraphContext view) {
		CommandHandler graph = view.getMap();
		for (Record r : graph.nodeArray()) {
			graph.setSelected(r, r == dropped);
		}
		dropped = null;
		setDraggedNode(this, null);
	}
}
