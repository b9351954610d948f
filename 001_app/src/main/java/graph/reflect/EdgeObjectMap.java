package graph.reflect;

import graph.base.EdgeMap;

/**
 * A map of values, objects among them, for the edges of a graph.
 */
public interface EdgeObjectMap extends EdgeMap {
}
