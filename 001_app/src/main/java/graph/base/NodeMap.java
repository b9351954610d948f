package graph.base;

import app.reflect.NodeDoubleMap;

/**
 * The values of a graph's nodes.
 */
public interface NodeMap extends NodeDoubleMap {
}
