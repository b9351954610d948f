package layout.constraint;

import app.reflect.NodeDoubleMap;
import graph.util.EdgeFilter;

/**
 * Marks the nodes that have an entry in the split node map.
 */
class SplitNodeFilter extends EdgeFilter {
    private final NodeDoubleMap splitNodes;
    private final SplitLayout layout;

    /**
     * Creates a new filter.
     * @param layout the split layout
     * @param splitNodes the split node map
     */
    SplitNodeFilter(SplitLayout layout, NodeDoubleMap splitNodes) {
        this.layout = layout;
        this.splitNodes = splitNodes;
    }

    /**
     * Checks whether the split node map has an entry for the given key.
     *
     * @param e the key
     * @return true if the map has an entry for the key
     */
    public boolean getBool(Object e) {
        // Only presence counts: any stored value, including 0, gives true, and a key with no value
        // gives false.
        return this.splitNodes.get(e) != null;
    }

}
