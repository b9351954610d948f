package layout.constraint;

import graph.base.Node;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The nodes of a subset layout, some of them with a depth.
 */
class SubsetHelper
{
    private final Set nodes;
    private final Map depths;

    /**
     * @param nodes the nodes of the subset
     * @param depths the depth of nodes of the subset, as Integer values
     */
    SubsetHelper(Collection nodes, Map depths)
    {
        this.nodes = new HashSet(nodes);
        this.depths = depths;
    }

    boolean contains(Object node)
    {
        return nodes.contains(node);
    }

    boolean hasDepth(Node node)
    {
        return depths.containsKey(node);
    }

    int getDepth(Node node)
    {
        return ((Integer) depths.get(node)).intValue();
    }
}
