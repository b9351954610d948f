package graphlib.util;

import app.reflect.NodeDoubleMap;

/**
 * Makes maps of values for the nodes of a graph.
 */
public final class DoubleMapFactory {

    private DoubleMapFactory() {
    }

    /**
     * A map that holds any value for any node.
     */
    public static NodeDoubleMap create() {
        return graph.util.DoubleMapFactory.createNodeMap();
    }
}
