package app.graph;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Takes the data out of the events of a drag over a drop target and of the drop.
 */
interface DropListener {
	Object getDragData(DropTargetDragEvent e);

	Object getDropData(DropTargetDropEvent e);
}
