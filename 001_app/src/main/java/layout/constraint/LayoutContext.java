package layout.constraint;

import app.reflect.ValueReader;
import graphlib.layout.DvsContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings that the steps of the organic layout share.
 */
class LayoutContext
{
    /**
     * Steers branches of the layout steps; false until something sets it.
     */
    static boolean TRACE;

    /**
     * Steers branches of the layout steps; false until something sets it.
     */
    static boolean FLAG;

    /**
     * The data provider key of the lowest offset of each node of a subset layout.
     */
    static final Object LOWER_KEY = "LayoutContext.LOWER_KEY";

    /**
     * The data provider key of the highest scale of each node of a subset layout.
     */
    static final Object UPPER_KEY = "LayoutContext.UPPER_KEY";

    /**
     * The data provider key that tells whether a node is a group node.
     */
    static final Object GROUP_KEY = "LayoutContext.GROUP_KEY";

    /**
     * The data provider key of the nodes that a layout may move; the others stay where they are.
     */
    static final Object FIXED_KEY = "LayoutContext.FIXED_KEY";

    // the group of each group node
    private final Map groups = new HashMap();

    /**
     * The inertia of the nodes; a node with inertia 1 or more is fixed. Null when all nodes move.
     */
    ValueReader inertia;

    /**
     * Whether the group of a group node is fixed. Null when no group is fixed.
     */
    ValueReader fixedGroups;

    /**
     * The group of each group node.
     */
    static Map groupMapOf(LayoutContext context)
    {
        return context.groups;
    }

    /**
     * Whether the node is a group node whose group is fixed.
     */
    static boolean isGroupFixed(LayoutContext context, Object node, ValueReader groupMap, DvsContext graph)
    {
        return groupMap != null && groupMap.getBool(node)
            && context.fixedGroups != null && context.fixedGroups.getBool(node);
    }

    /**
     * Whether the node is an ordinary node whose inertia fixes it.
     */
    static boolean isFixed(LayoutContext context, Object node, ValueReader groupMap)
    {
        return (groupMap == null || !groupMap.getBool(node))
            && !new InertiaFilter(context, context.inertia).getBool(node);
    }

    /**
     * How a subset layout groups its nodes: 2 by their distance from the seed nodes, 3 each node
     * alone, any other value by connected component.
     */
    int dimension;

    /**
     * The seed nodes of a subset layout that groups by distance.
     */
    ValueReader seedMap;

    int getDimension()
    {
        return dimension;
    }

    static ValueReader getSeedMap(LayoutContext context)
    {
        return context.seedMap;
    }
}
