package graph.layout.grouping;

import graphlib.layout.grouping.LayoutKeys;

/**
 * The keys of the data providers that tell how the nodes of a graph are grouped, under the names
 * that graph.layout uses; they are the keys of {@link LayoutKeys}.
 */
public interface GroupingKeys {

    /**
     * The id of each node; without it a node is its own id
     */
    Object NODE_KEY = LayoutKeys.LISTENER;

    /**
     * Whether a node is a group node
     */
    Object GROUP_KEY = LayoutKeys.NODE_FLAGS;

    /**
     * The id of the group node that holds a node; top level nodes have none
     */
    Object PARENT_KEY = LayoutKeys.COORDINATES;
}
