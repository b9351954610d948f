package app.graph;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * What a mouse event over a view goes to before the view's tool.
 */
abstract class MouseTarget {

	abstract JComponent component();

	/**
	 * The cursor to show over the target, or null for the view's own.
	 */
	abstract Cursor cursor();

	/**
	 * Hands the event on as an event of the given kind.
	 */
	abstract void handle(MouseEvent e, int id);

	void handle(MouseEvent e) {
		handle(e, e.getID());
	}
}
