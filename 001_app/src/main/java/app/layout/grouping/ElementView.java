package app.layout.grouping;

/**
 * A view of the elements of a layered graph: its nodes and edges and the entries kept for them by
 * index.
 */
interface ElementView {

    void addEdge(app.reflect.Edge e);

    app.reflect.EdgeCursor edges();

    /**
     * The entry at the source of the edge with the index.
     */
    ViewEntry getSourceEntry(int edge);

    app.reflect.NodeList nodes();

    /**
     * The entry at the target of the edge with the index.
     */
    ViewEntry getTargetEntry(int edge);

    double getEdgeWeight(int edge);

    ViewEntry getNodeEntry(int node);

    int getNodeIndex(int node);
}
