package app.layout.grouping;

import java.util.Comparator;

/**
 * Orders nodes by their center x. A node inside the expanded group is
 * compared with a node outside it using the folder's center instead of its
 * own.
 * 
 */
class FolderSideComparator implements Comparator {

    private final FolderEdgeSorter owner;
    private final app.reflect.NodeDoubleMap nodesInExpandedGroup;
    private final app.layout.DvsContext graph;
    private final double folderCenterX;

    /**
     * Creates a new <code>FolderSideComparator</code> instance.
     * @param nodesInExpandedGroup indicates which nodes are inside the
     *                             expanded group.
     * @param graph the layout graph.
     * @param folderCenterX the horizontal center of the folder node.
     */
    FolderSideComparator(final FolderEdgeSorter owner,
            final app.reflect.NodeDoubleMap nodesInExpandedGroup,
            final app.layout.DvsContext graph,
            final double folderCenterX) {
        this.owner = owner;
        this.nodesInExpandedGroup = nodesInExpandedGroup;
        this.graph = graph;
        this.folderCenterX = folderCenterX;
    }

    public int compare(final Object obj1, final Object obj2) {

        // Nodes inside the group stand in for the folder when compared with nodes outside it.
        final boolean insideGroup1 = nodesInExpandedGroup.getBool(obj1);
        final boolean insideGroup2 = nodesInExpandedGroup.getBool(obj2);

        // Two nodes on the same side of the group compare by their own centers.
        if (insideGroup1 == insideGroup2) {
            return app.util.Comparisons.compare(graph.getNodeCenterX((graph.base.Node) obj1),
                    graph.getNodeCenterX((graph.base.Node) obj2));
        }

        // The inner node is compared through the folder's center, so all inner nodes sort to the
        // same spot relative to any outer node.
        if (insideGroup1) {
            return app.util.Comparisons.compare(folderCenterX,
                    graph.getNodeCenterX((graph.base.Node) obj2));
        }

        return app.util.Comparisons.compare(graph.getNodeCenterX((graph.base.Node) obj1),
                folderCenterX);
    }
}
