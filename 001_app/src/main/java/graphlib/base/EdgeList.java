package graphlib.base;

import app.reflect.NodeList;

/**
 * A list of edges.
 */
public class EdgeList extends NodeList {

    public EdgeCursor edgeCursor() {
        return (EdgeCursor) nodeIterator();
    }

    /**
     * The same as edgeCursor
     */
    public EdgeCursor edges() {
        return edgeCursor();
    }

    /**
     * The first edge, or null when the list is empty
     */
    public app.reflect.Edge firstEdge() {
        return (app.reflect.Edge) first();
    }
}
