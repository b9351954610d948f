package app.tree;

import javax.swing.event.ChangeListener;

import app.graph.GraphContext;
import app.graph.Handle;
import app.graph.Node;

/**
 * The handle of a group's open-close icon, found where a view's point hits the icon; it is active
 * while its painter shows icons.
 */
final class OptionsSource implements Handle {

	private final GroupNodePainter painter;

	final Node node;

	final GraphContext view;

	OptionsSource(GroupNodePainter painter, Node node, GraphContext view) {
		this.painter = painter;
		this.node = node;
		this.view = view;
	}

	public boolean isActive() {
		return painter.isVisible();
	}

	/**
	 * The icon's handle has no changes of its own, so it keeps no listeners.
	 */
	public void removeListener(ChangeListener l) {
	}
}
