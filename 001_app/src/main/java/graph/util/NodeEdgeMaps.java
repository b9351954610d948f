package graph.util;

import app.reflect.Edge;
import app.reflect.ValueReader;
import app.util.EdgeFilter;
import graph.base.Node;

/**
 * Reads arrays over the node indices as maps.
 */
public final class NodeEdgeMaps {

    private NodeEdgeMaps() {
    }

    /** The edge at each node's index. */
    public static ValueReader wrap(Edge[] edges) {
        return new EdgeFilter() {
            public Object get(Object o) {
                return edges[((Node) o).index()];
            }

            public boolean getBool(Object o) {
                return get(o) != null;
            }
        };
    }
}
