package app.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.geom.Rectangle2D;

/**
 * The drop side of a node drag into a view: it takes the dragged node from the drag's state and
 * shows the node's outline where the pointer is.
 */
final class DragTool {

	private final DragAndDropSupport support;

	private final Outline figure = new Outline();

	DragTool(DragAndDropSupport support) {
		this.support = support;
	}

	/**
	 * The dragged node, or null when no node is dragged.
	 */
	Object nodeAt(DropTargetDragEvent e) {
		return DragAndDropSupport.getDraggedNode(support);
	}

	Object dropNode(DropTargetDropEvent e) {
		return DragAndDropSupport.getDraggedNode(support);
	}

	boolean accepts(DropTargetDragEvent e) {
		return isReady();
	}

	boolean drop(DropTargetDropEvent e) {
		return isReady();
	}

	/**
	 * Ready while a node is dragged.
	 */
	boolean isReady() {
		return DragAndDropSupport.getDraggedNode(support) != null;
	}

	BoundedPainter getFigure() {
		return figure;
	}

	/**
	 * Puts the outline of the dragged node's size at the model point x, y.
	 */
	void updateDrag(GraphContext view, double x, double y, BoundedPainter figure) {
		Node node = DragAndDropSupport.getDraggedNode(support);
		((Outline) figure).box.setRect(x, y, node.getWidth(), node.getHeight());
	}

	private static final class Outline implements BoundedPainter {
		final Rectangle2D box = new Rectangle2D.Double();

		public void paint(Graphics2D g) {
			Color color = g.getColor();
			java.awt.Stroke stroke = g.getStroke();
			g.setColor(Color.gray);
			g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {4, 4}, 0));
			g.draw(box);
			g.setColor(color);
			g.setStroke(stroke);
		}

		public Rectangle getBounds() {
			Rectangle r = box.getBounds();
			r.grow(1, 1);
			return r;
		}
	}
}
