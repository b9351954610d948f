package app.layout.grouping;

import java.util.Comparator;

/**
 * Compares two nodes by the layer the owner's layering assigns to them.
 */
class LayerComparator2 implements Comparator {

    private final LayerSorter owner;

    /**
     * Creates a new <code>LayerComparator2</code> instance.
     */
    LayerComparator2(final LayerSorter owner) {
        this.owner = owner;
    }

    public int compare(final Object arg0, final Object arg1) {
        final graph.base.Node n0 = (graph.base.Node) arg0;
        final graph.base.Node n1 = (graph.base.Node) arg1;

        // Ascending by layer number; nodes in the same layer compare as equal.
        return app.util.Comparisons.compare(LayerSorter.getLayering(owner).getLayer(n0),
                LayerSorter.getLayering(owner).getLayer(n1));
    }

}
