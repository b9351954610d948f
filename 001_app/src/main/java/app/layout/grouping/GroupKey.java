package app.layout.grouping;

import graph.base.Node;

/**
 * A port group at one node: equal when both the node and the group id are.
 */
final class GroupKey {

    private final Node node;

    private final Object group;

    GroupKey(Node node, Object group) {
        this.node = node;
        this.group = group;
    }

    public boolean equals(Object o) {
        return o instanceof GroupKey && ((GroupKey) o).node == node && ((GroupKey) o).group.equals(group);
    }

    public int hashCode() {
        return System.identityHashCode(node) * 31 + group.hashCode();
    }
}
