package app.graph;

import app.reflect.Record;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The scratch graph of a drag that moves a copy of the dragged node: the view paints its figures
 * over the graph while the drag lasts.
 */
final class DragSession implements Painter {

	final CommandHandler handler = new CommandHandler();

	/**
	 * A session of the given drop target.
	 */
	DragSession(NodeDropHandler owner) {
	}

	public void paint(Graphics2D g) {
		for (Record r : handler.nodeArray()) {
			handler.getNode(r).paint(g);
		}
	}

	public Rectangle getBounds() {
		Rectangle2D bounds = null;
		for (Record r : handler.nodeArray()) {
			Rectangle2D b = handler.getNode(r).getBounds();
			bounds = bounds == null ? b : bounds.createUnion(b);
		}
		return bounds == null ? null : bounds.getBounds();
	}
}
