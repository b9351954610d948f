package app.layout.grouping;

/**
 * Sorts the nodes of a layered graph by the layers of its layering; its comparators keep a
 * reference to it.
 */
class LayerSorter {

    private final Layering layering;

    /**
     * Creates a sorter by the given layering.
     */
    LayerSorter(Layering layering) {
        this.layering = layering;
    }

    static Layering getLayering(LayerSorter sorter) {
        return sorter.layering;
    }
}
