package graph.layout.grouping;

import app.reflect.ListCursor;
import app.reflect.RecordList;
import graph.base.Node;
import graph.geom.Insets;
import graph.layout.DvsContext;
import graph.layout.LayoutCallback;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

/**
 * Fits the box of each group node around the boxes of the nodes it holds, kept apart from them by
 * insets; inner groups are fitted before the groups that hold them.
 */
public class GroupLayouter {

    /**
     * Insets of 15 on every side
     */
    public static final Insets DEFAULT = new Insets(15, 15, 15, 15);

    private final Insets insets;
    private boolean recursive = true;
    private LayoutCallback callback;

    public GroupLayouter(Insets insets) {
        this.insets = insets;
    }

    /**
     * Whether a group is fitted around all nodes within it, those in its inner groups too, or only
     * around the nodes it holds directly
     */
    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    /**
     * The callback told of each group node once its box is fitted
     */
    public void setCallback(LayoutCallback callback) {
        this.callback = callback;
    }

    public void doLayout(DvsContext graph) {
        Grouping grouping = new Grouping(graph);
        Map members = new HashMap();
        Map depths = new HashMap();
        int deepest = 0;
        for (ListCursor c = graph.nodeCursor(); c.ok(); c.next()) {
            int depth = 0;
            for (Node p = grouping.getParent(c.node()); p != null; p = grouping.getParent(p)) {
                if (recursive || depth == 0) {
                    if (members.get(p) == null) {
                        members.put(p, new RecordList());
                    }
                    ((RecordList) members.get(p)).add(c.node());
                }
                depth++;
            }
            depths.put(c.node(), depth);
            deepest = Math.max(deepest, depth);
        }
        for (int depth = deepest; depth >= 0; depth--) {
            for (ListCursor c = graph.nodeCursor(); c.ok(); c.next()) {
                Node group = c.node();
                if (((Integer) depths.get(group)) == depth && grouping.isGroupNode(group) && members.get(group) != null) {
                    fit(graph, group, (RecordList) members.get(group));
                }
            }
        }
        grouping.dispose();
    }

    private void fit(DvsContext graph, Node group, RecordList nodes) {
        Rectangle2D bounds = null;
        for (ListCursor c = nodes.cursor(); c.ok(); c.next()) {
            Rectangle2D.Double box = new Rectangle2D.Double(graph.getLocation(c.node()).x(), graph.getLocation(c.node()).y(),
                    graph.getSize(c.node()).width(), graph.getSize(c.node()).height());
            if (bounds == null) {
                bounds = box;
            } else {
                bounds.add(box);
            }
        }
        graph.setLocation(group, bounds.getX() - insets.left, bounds.getY() - insets.top);
        graph.setSize(group, bounds.getWidth() + insets.left + insets.right, bounds.getHeight() + insets.top + insets.bottom);
        if (callback != null) {
            callback.groupFitted(group);
        }
    }
}
