package app.layout.grouping;

import app.layout.DvsContext;
import app.layout.drawing.GroupingView;
import app.reflect.NodeDoubleMap;
import graph.base.Node;
import app.util.NumericComparator;
import java.util.Comparator;

/**
 * Comparator to order nodes by group depth or rank, then by grouping depth.
 */
class GroupDepthComparator implements Comparator {

    private final GroupingView grouping;
    private final NodeDoubleMap node2GroupInfo;
    private final DvsContext context;
    private final NodeDoubleMap groupingDepths;
    private final GroupingLayouter owner;
    
    /**
     * Creates a new comparator.
     * @param owner the owning layouter.
     * @param grouping the grouping of the nodes.
     * @param node2GroupInfo the group info of grouped nodes.
     * @param context the context that supplies the rank of other nodes.
     * @param groupingDepths the grouping depths of the nodes.
     */
    GroupDepthComparator(
        GroupingLayouter owner, 
        GroupingView grouping, 
        NodeDoubleMap node2GroupInfo, 
        DvsContext context,
        NodeDoubleMap groupingDepths) {

        this.owner = owner;
        this.grouping = grouping;
        this.node2GroupInfo = node2GroupInfo;
        this.context = context;
        this.groupingDepths = groupingDepths;
    }
    
    /**
     * Compares two nodes.
     * @param o1 the left object.
     * @param o2 the right object.
     * @return an integer capturing the difference.
     */
    public int compare(Object o1, Object o2) {
        Node child1 = (Node)o1;
        Node child2 = (Node)o2;

        // A grouped node is measured by its GroupInfo depth, any other node by its context rank,
        // and both are compared on one scale. A grouped node must have a GroupInfo entry, or
        // getDepth is called on null.
        int depth1 = grouping.isGrouped(child1) ?
            ((GroupInfo)node2GroupInfo.get(child1)).getDepth()
            : context.rankOf(child1);
        int depth2 = grouping.isGrouped(child2) ?
            ((GroupInfo)node2GroupInfo.get(child2)).getDepth()
            : context.rankOf(child2);
        int diff = NumericComparator.compare(depth1, depth2);
        if (diff != 0) {
            return diff;
        }
        // Ties are broken by the grouping depths, read as ints from the double map.
        depth1 = groupingDepths.getInt(child1);
        depth2 = groupingDepths.getInt(child2);
        return NumericComparator.compare(depth1, depth2);
    }
}
