package graphlib.layout.grouping;

import app.reflect.Edge;
import app.reflect.ListCursor;
import app.reflect.NodeDoubleMap;
import app.reflect.Record;
import app.reflect.RecordList;
import app.reflect.ValueReader;
import graphlib.base.EdgeList;
import graphlib.base.Node;
import graphlib.layout.DvsContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads how the nodes of a graph are grouped, from the data providers under the
 * {@link LayoutKeys}: which nodes are group nodes, and which group node holds each node.
 */
public class ComponentFinder {

    private final DvsContext graph;
    private final ValueReader groups;
    // the group node that holds each node, none for top level nodes
    private final NodeDoubleMap parents;

    public ComponentFinder(DvsContext graph) {
        this.graph = graph;
        this.groups = graph.getMap(LayoutKeys.NODE_FLAGS);
        this.parents = graph.createNodeMap();
        ValueReader ids = graph.getMap(LayoutKeys.LISTENER);
        ValueReader parentIds = graph.getMap(LayoutKeys.COORDINATES);
        if (parentIds != null) {
            Map byId = new HashMap();
            for (ListCursor c = graph.nodeCursor(); c.hasNext(); c.next()) {
                byId.put(ids == null ? c.currentRecord() : ids.get(c.currentRecord()), c.currentRecord());
            }
            for (ListCursor c = graph.nodeCursor(); c.hasNext(); c.next()) {
                Object parentId = parentIds.get(c.currentRecord());
                if (parentId != null) {
                    parents.set(c.currentRecord(), byId.get(parentId));
                }
            }
        }
    }

    /**
     * Whether the node is a group node.
     */
    public boolean isGroup(Node node) {
        return groups != null && groups.getBool(node);
    }

    /**
     * The group node that holds the node; {@link #topLevelParent} for a top level node.
     */
    public Object parentOf(Node node) {
        return parents.get(node);
    }

    /**
     * What {@link #parentOf} gives for top level nodes: null, as no node holds them.
     */
    public Object topLevelParent() {
        return null;
    }

    /**
     * The nodes that the group node holds, directly or within other groups.
     */
    public RecordList getSubset(Object group) {
        RecordList inside = new RecordList();
        for (ListCursor c = graph.nodeCursor(); c.hasNext(); c.next()) {
            if (c.currentRecord() != group && isWithin(c.currentRecord(), group)) {
                inside.add(c.currentRecord());
            }
        }
        return inside;
    }

    /**
     * The edges that come from outside into the group node or a node that it holds.
     */
    public EdgeList getEdges(Node group) {
        return crossing(group, true);
    }

    /**
     * The edges that go from the group node or a node that it holds to outside.
     */
    public EdgeList getNodeEdges(Node group) {
        return crossing(group, false);
    }

    /**
     * Gives up the map that this finder keeps on the graph.
     */
    public void release() {
        graph.disposeNodeMap(parents);
    }

    // the in or out edges of the group node and the nodes it holds whose other end is outside
    private EdgeList crossing(Node group, boolean incoming) {
        EdgeList result = new EdgeList();
        for (ListCursor c = graph.nodeCursor(); c.hasNext(); c.next()) {
            Record node = c.currentRecord();
            if (isWithin(node, group)) {
                for (Edge e = incoming ? node.firstIn() : node.firstOut(); e != null;
                        e = incoming ? e.nextIn() : e.nextOut()) {
                    if (!isWithin(e.opposite(node), group)) {
                        result.add(e);
                    }
                }
            }
        }
        return result;
    }

    // whether the node is the group node or held by it
    private boolean isWithin(Object node, Object group) {
        for (Object n = node; n != null; n = parents.get(n)) {
            if (n == group) {
                return true;
            }
        }
        return false;
    }
}
