package graphlib.layout;

import app.geom.Location;
import app.geom.Size;
import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.ValueAccessor;
import graph.util.DoubleMapFactory;
import graphlib.base.EdgeCursor;
import graphlib.geom.RectBounds;

import java.util.ArrayList;

/**
 * The graph that a layout works on.
 */
public class DvsContext extends app.layout.DvsContext {

    // the edge maps handed out by createNextAccessor and not yet disposed of
    private final ArrayList accessors = new ArrayList();

    /**
     * A map of values for the edges, such as the edge that each edge is paired with. Its value for
     * an edge is dropped when the edge is removed, until the map is disposed of.
     */
    public ValueAccessor createNextAccessor() {
        ValueAccessor map = DoubleMapFactory.createEdgeMap();
        accessors.add(map);
        return map;
    }

    public void disposeAccessor(ValueAccessor map) {
        accessors.remove(map);
    }

    public void removeEdge(Edge e) {
        super.removeEdge(e);
        for (int i = 0; i < accessors.size(); i++) {
            ((ValueAccessor) accessors.get(i)).setValue(e, null);
        }
    }

    /**
     * The box of the node as it is now.
     */
    public RectBounds getLayoutNodeBox(graph.base.Node n) {
        Location corner = getLocation(n);
        Size size = getSize(n);
        return new RectBounds(corner.x(), corner.y(), size.width(), size.height());
    }

    /**
     * Creates an edge from v to w that comes first among the out edges of v.
     */
    public Edge newEdge(graph.base.Node v, graph.base.Node w) {
        return createEdge(v, null, w, null, 0, 0);
    }

    /**
     * The edges, in the order of their indices.
     */
    public Edge[] getEdges() {
        Edge[] result = new Edge[edgeCount()];
        int i = 0;
        for (Cursor2 c = arcCursor(); c.hasMore(); c.step()) {
            result[i++] = c.current();
        }
        return result;
    }

    /**
     * The edge with the highest index, the one created last unless it was removed; null if there
     * are no edges.
     */
    public Edge lastEdge() {
        Edge[] all = getEdges();
        return all.length == 0 ? null : all[all.length - 1];
    }

    public EdgeCursor getEdgeCursor() {
        return edges();
    }

    /**
     * The data provider kept under the key, or null.
     */
    public app.reflect.ValueReader getMap(Object key) {
        return getDataProvider(key);
    }

    public NodeBox nodeBox(graph.base.Node n) {
        return getNodeLayout(n);
    }

    public app.reflect.ListCursor getNodeCursor() {
        return nodeCursor();
    }

    /**
     * Removes the node and its edges, as removeNode does.
     */
    public void deleteNode(graph.base.Node n) {
        removeNode(n);
    }
}
