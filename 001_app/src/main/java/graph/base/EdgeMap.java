package graph.base;

import app.reflect.NodeDoubleMap;

/**
 * The values of a graph's edges.
 */
public interface EdgeMap extends NodeDoubleMap {
}
