package graph.layout.grouping;

import app.reflect.ListCursor;
import app.reflect.ValueReader;
import graph.base.Node;
import graph.layout.DvsContext;
import graphlib.layout.grouping.ComponentFinder;

/**
 * Reads how the nodes of a graph are grouped, from the data providers under the
 * {@link GroupingKeys}: which nodes are group nodes, and which group node holds each node.
 */
public class Grouping extends ComponentFinder {

    public Grouping(DvsContext graph) {
        super(graph);
    }

    /**
     * Whether no node of the graph is a group node
     */
    public static boolean isFlat(DvsContext graph) {
        ValueReader groups = graph.getDataProvider(GroupingKeys.GROUP_KEY);
        for (ListCursor c = graph.nodeCursor(); groups != null && c.ok(); c.next()) {
            if (groups.getBool(c.node())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The same as isGroup
     */
    public boolean isGroupNode(Node node) {
        return isGroup((graphlib.base.Node) node);
    }

    /**
     * The group node that holds the node, or null for a top level node
     */
    public Node getParent(Node node) {
        return (Node) parentOf((graphlib.base.Node) node);
    }

    /**
     * The same as release
     */
    public void dispose() {
        release();
    }
}
