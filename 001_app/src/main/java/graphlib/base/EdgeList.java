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

    /**
     * The last edge, or null when the list is empty
     */
    public app.reflect.Edge lastEdge() {
        return (app.reflect.Edge) peekLast();
    }

    public void addEdge(app.reflect.Edge edge) {
        add(edge);
    }

    /**
     * Appends the edges of the list, in their order
     */
    public void addEdges(EdgeList edges) {
        addAll(edges);
    }

    public app.reflect.Edge removeFirstEdge() {
        return (app.reflect.Edge) pop();
    }

    public app.reflect.Edge removeLastEdge() {
        return (app.reflect.Edge) remove(size() - 1);
    }

    public app.reflect.Edge[] toEdgeArray() {
        return (app.reflect.Edge[]) toArray(new app.reflect.Edge[size()]);
    }
}
