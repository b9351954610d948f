package app.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A tree event that waits for the end of a batch: kind 1 an insertion, 0 a removal, 2 a change.
 */
final class PendingEvent {
	final TreeModelEvent event;

	private final byte kind;

	PendingEvent(TreeModelEvent event, byte kind) {
		this.event = event;
		this.kind = kind;
	}

	/**
	 * Tells each of the listeners, from a copy of the list.
	 */
	void dispatch(List listeners) {
		List copy = new ArrayList(listeners);
		for (int i = 0; i < copy.size(); i++) {
			TreeModelListener l = (TreeModelListener) copy.get(i);
			if (kind == 1) {
				l.treeNodesInserted(event);
			} else if (kind == 0) {
				l.treeNodesRemoved(event);
			} else {
				l.treeNodesChanged(event);
			}
		}
	}
}
