package app.graph;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

/**
 * A component inside a floating component, as the target of the mouse events over it.
 */
final class FloatingTarget extends MouseTarget {

	private final FloatingComponentMouseListener listener;

	private final FloatingComponent floating;

	private final JComponent component;

	FloatingTarget(FloatingComponentMouseListener listener, FloatingComponent floating, JComponent component) {
		this.listener = listener;
		this.floating = floating;
		this.component = component;
	}

	JComponent component() {
		return component;
	}

	Cursor cursor() {
		return component.getCursor();
	}

	/**
	 * The event goes to the component at its point in the component's own coordinates.
	 */
	void handle(MouseEvent e, int id) {
		Point2D p = floating.toComponent(listener.viewX(e.getX()), listener.viewY(e.getY()));
		int x = (int) Math.floor(p.getX());
		int y = (int) Math.floor(p.getY());
		for (Component c = component; c != floating.component && c != null; c = c.getParent()) {
			x -= c.getX();
			y -= c.getY();
		}
		listener.redispatch(component, e, x, y, id);
	}
}
