package app.layout.grouping;

/**
 * Another name of the layers of a layering.
 */
public interface LayerIndex {

    /**
     * The layer with the index
     */
    LayerPartition layerAt(int index);

    /**
     * The index of the side bit of the status: 0 for north, 1 for south, 2 for east, 3 for west,
     * and -1 when the status is null or allows any side.
     */
    static int indexOf(app.layout.EdgeStatus status) {
        if (status == null || status.isAtAnySide()) {
            return -1;
        }
        return Integer.numberOfTrailingZeros(status.getSide());
    }
}
