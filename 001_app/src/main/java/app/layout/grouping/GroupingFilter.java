/*
 * Accepts a node only when the grouping reports it both as a group node and as having children, so
 * a group node without children is rejected.
 */
package app.layout.grouping;

/**
 * Accepts nodes for which both checks of the grouping hold.
 */
class GroupingFilter extends app.util.EdgeFilter {
    private final GroupLayouter owner;
    private final app.layout.groups.Grouping grouping;

    GroupingFilter(final GroupLayouter owner, final app.layout.groups.Grouping grouping) {
        this.owner = owner;
        this.grouping = grouping;
    }

    /**
     * The parameter named owner is the node being tested and hides the owner field.
     */
    public boolean getBool(final Object owner) {
        final graph.base.Node node = (graph.base.Node) owner;
        return grouping.isGroupNode(node) && grouping.hasChildren(node);
    }
}
