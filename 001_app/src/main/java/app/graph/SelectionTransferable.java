/*
 * Wraps a graph selection for drag-and-drop transfer, offering one flavor from DragAndDropSupport
 * and returning the same selection object for it.
 */
package app.graph;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

final class SelectionTransferable implements Transferable {
    private final GraphSelection data;

    SelectionTransferable(final GraphSelection data) {
        this.data = data;
    }

    @Override
    public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // Flavors are compared by equals here, as in isDataFlavorSupported.
        if (!DragAndDropSupport.getDataFlavor().equals(flavor)) {
            // Any other flavor, null included, is refused with this exception.
            throw new UnsupportedFlavorException(flavor);
        } else {
            return this.data;
        }
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        // A fresh array is built on each call, so callers cannot alter the offered list.
        final DataFlavor[] dfs = { DragAndDropSupport.getDataFlavor() };
        return dfs;
    }

    @Override
    public boolean isDataFlavorSupported(final DataFlavor flavor) {
        return DragAndDropSupport.getDataFlavor().equals(flavor);
    }
}
