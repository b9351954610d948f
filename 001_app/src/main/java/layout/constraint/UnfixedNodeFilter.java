/*
 * Edge filter that judges each edge by its source node only: a source accepted by the group reader
 * takes its fixed-group flag, and any other source passes when it is not laid out.
 */
package layout.constraint;

import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import app.reflect.ValueReader;
import graphlib.util.EdgeFilter;

class UnfixedNodeFilter extends EdgeFilter
{
    private final ValueReader groupDP;
    private final NodeDoubleMap isFixedGroupNodeMap;
    private final NodeDoubleMap laidOutNodes;
    private final LayoutContext context;

    UnfixedNodeFilter(LayoutContext context, ValueReader groupDP,
        NodeDoubleMap isFixedGroupNodeMap, NodeDoubleMap laidOutNodes)
    {
        this.context = context;
        this.groupDP = groupDP;
        this.isFixedGroupNodeMap = isFixedGroupNodeMap;
        this.laidOutNodes = laidOutNodes;
    }

    public boolean getBool(Object obj)
    {
        if (!(obj instanceof Edge)) return false;
        Edge e = (Edge)obj;
        // A null group reader skips the group case, so every edge is then judged by laidOutNodes
        // alone.
        if (groupDP != null && groupDP.getBool(e.getSource()))
        {
            return isFixedGroupNodeMap.getBool(e.getSource());
        }
        return !laidOutNodes.getBool(e.getSource());
    }
}
