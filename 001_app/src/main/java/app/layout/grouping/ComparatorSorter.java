package app.layout.grouping;

import java.util.Comparator;

/**
 * Implements a strategy for sorting the nodes of a layer via a comparator.
 * 
 */
public class ComparatorSorter implements NodeOrderStrategy {
    private Comparator comparator;

    public ComparatorSorter() {
        // Starts without a comparator; one must be set before orderNodes is called.
        this(null);
    }

    /**
     * Instantiates an instance of <code>ComparatorSorter</code> with the
     * specified comparator.
     * @param comparator the comparator to use.
     */
    public ComparatorSorter(final Comparator comparator) {
        setComparator(comparator);
    }

    /**
     * Returns the used comparator.
     * @return Returns the used comparator.
     */
    public Comparator getComparator() {
        return comparator;
    }

    /**
     * Sets the comparator which should be used for sorting the nodes of each layer.
     * @param comparator The comparator to set.
     */
    public void setComparator(final Comparator comparator) {
        this.comparator = comparator;
    }

    public void orderNodes(final app.layout.DvsContext graph, final LayerList subGraphList, final LayoutDataProvider layoutData, final SubGraphData subGraphData) {
        // Each layer is sorted on its own; nodes never move between layers.
        for (int i = 0; i < subGraphList.size(); i++) {
            // copy the nodes of the layer and sort them
            final app.reflect.Point nodes =
                new app.reflect.Point(subGraphList.getLayer(i).getNodes()
                    .cursor());
            nodes.sort(comparator);

            // put the sorted nodes back into the layer
            subGraphList.getLayer(i).setNodes(nodes);
        }
    }
}
