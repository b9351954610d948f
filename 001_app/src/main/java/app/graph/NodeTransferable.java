package app.graph;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Transferable wrapper for node payloads.
 */
final class NodeTransferable implements Transferable {

    private NodePayload payload;

    NodeTransferable(NodePayload payload) {
        this.payload = payload;
    }

    public DataFlavor[] getTransferDataFlavors() {
        // Only the node flavor is offered; the payload is never converted to another form.
        return new DataFlavor[]{GraphController.nodeFlavor()};
    }

    /**
     * Is the requested flavor supported by this Transferable object?
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return GraphController.nodeFlavor().equals(flavor);
    }

    /**
     * Returns the payload if the node flavor is requested.
     *
     * @throws java.awt.datatransfer.UnsupportedFlavorException for any other flavor
     */
    public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException {
        if (GraphController.nodeFlavor().equals(flavor)) {
            // Returns the held payload reference itself, so sender and receiver share one object.
            return payload;
        } else {
            // Any flavor other than the node flavor raises UnsupportedFlavorException, as the
            // interface requires.
            throw new UnsupportedFlavorException(flavor);
        }
    }

}
