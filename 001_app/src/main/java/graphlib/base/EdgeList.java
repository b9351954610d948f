package graphlib.base;

import app.reflect.NodeList;

/**
 * A list of edges.
 */
public class EdgeList extends NodeList {

    public EdgeCursor edgeCursor() {
        return (EdgeCursor) nodeIterator();
    }
}
