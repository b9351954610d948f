/*
 * Node filter that is true when the node's group is fixed, when the node itself is fixed, or when
 * a fixed map exists and reports false for the node.
 */
package layout.constraint;

import graphlib.base.Node;
import app.reflect.ValueReader;
import graphlib.layout.DvsContext;
import graphlib.util.EdgeFilter;

class MovableNodeFilter extends EdgeFilter
{
    private ValueReader groupMap;
    private ValueReader fixedMap;
    private DvsContext graph;
    private final LayoutContext context;

    MovableNodeFilter(LayoutContext context, DvsContext graph)
    {
        this.context = context;
        this.graph = graph;
        // Both maps are read once here, so a map registered in the context later is not seen.
        groupMap = graph.getMap(LayoutContext.GROUP_KEY);
        fixedMap = graph.getMap(LayoutContext.FIXED_KEY);
    }

    public boolean getBool(Object obj1)
    {
        Node node = (Node)obj1;
        return LayoutContext.isGroupFixed(context, node, groupMap, graph)
            || LayoutContext.isFixed(context, node, groupMap)
            || fixedMap != null && !fixedMap.getBool(node);
    }
}
