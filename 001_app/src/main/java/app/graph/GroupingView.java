package app.graph;

import app.reflect.ListCursor;
import app.reflect.Record;

import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * A view that shows which group node a dragged node would be dropped into: the topmost group node
 * under the drop position, framed like a highlighted figure.
 */
class GroupingView extends GraphContext {

	private double dropX;

	private double dropY;

	GroupingView(CommandHandler graph) {
		super(graph);
	}

	static double dropX(GroupingView view) {
		return view.dropX;
	}

	static double dropY(GroupingView view) {
		return view.dropY;
	}

	/**
	 * Moves the drop position, in model coordinates.
	 */
	void setDropPosition(double x, double y) {
		dropX = x;
		dropY = y;
		repaint();
	}

	CommandHandler getModel() {
		return getMap();
	}

	/**
	 * The last-painted group node whose figure holds (x, y), or null.
	 */
	Object getGroupingDropTarget(double x, double y) {
		CommandHandler graph = getModel();
		Record target = null;
		for (ListCursor c = graph.nodeCursor(); c.hasCurrent(); c.moveNext()) {
			Record r = c.currentRecord();
			if (graph.getHierarchy().isGroupNode(r) && graph.getNode(r).contains(x, y)) {
				target = r;
			}
		}
		return target;
	}

	Shape getDropHighlightShape(Node figure) {
		return highlightFrame(figure);
	}

	void paintDropHighlight(Graphics2D g, Node figure) {
		paintHighlight(g, getDropHighlightShape(figure));
	}
}
