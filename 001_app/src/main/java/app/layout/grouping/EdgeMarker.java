package app.layout.grouping;

import app.layout.DvsContext;
import app.reflect.Edge;

/**
 * The edges that the layout has marked on its graph (DvsContext.markEdge).
 */
interface EdgeMarker {

    boolean isMarked(Edge edge);

    static EdgeMarker get(DvsContext graph) {
        return graph::isMarked;
    }
}
