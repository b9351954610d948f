package app.graph;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.function.Predicate;

/**
 * The drop side of dragging in views: what a drop accepts and how the dragged data is taken out.
 */
class DropSupport extends DragAndDropSupport {

	/**
	 * The flavors that a drop accepts: the flavor of dragged selections.
	 */
	static DataFlavor[] getFlavors() {
		return new DataFlavor[] { getDataFlavor() };
	}

	static boolean isAcceptable(DropTargetDragEvent e, DataFlavor[] flavors) {
		return anySupported(flavors, e::isDataFlavorSupported);
	}

	static boolean isAcceptable(DropTargetDropEvent e, DataFlavor[] flavors) {
		return anySupported(flavors, e::isDataFlavorSupported);
	}

	private static boolean anySupported(DataFlavor[] flavors, Predicate<DataFlavor> supported) {
		for (int i = 0; i < flavors.length; i++) {
			if (supported.test(flavors[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The dragged selection, or null when there is no transferable or it holds none.
	 */
	Object extract(Transferable t) {
		if (t == null || !t.isDataFlavorSupported(getDataFlavor())) {
			return null;
		}
		try {
			return t.getTransferData(getDataFlavor());
		} catch (Exception e) {
			return null;
		}
	}
}
