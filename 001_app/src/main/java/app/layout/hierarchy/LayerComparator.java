/*
 * Orders nodes by the int layer that the map holds for each.
 */
package app.layout.hierarchy;

import app.reflect.NodeDoubleMap;
import app.util.Comparisons;

import java.util.Comparator;

class LayerComparator implements Comparator {
    private final NodeDoubleMap layerMap;
    private final LayerSorter sorter;

    LayerComparator(LayerSorter sorter, NodeDoubleMap layerMap) {
        this.sorter = sorter;
        this.layerMap = layerMap;
    }

    // Descending by layer.
    public int compare(Object first, Object second) {
        // The arguments are swapped, so layer 3 against layer 1 gives a negative result and the
        // higher layer sorts first.
        return Comparisons.compare(this.layerMap.getInt(second), this.layerMap.getInt(first));
    }
}
