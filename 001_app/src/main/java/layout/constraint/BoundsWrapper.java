/*
 * Supplies a node's bounds: a node with no records gets a fresh rectangle copied from its own
 * layout box, and any other node is answered by the wrapped provider.
 */
package layout.constraint;

import graphlib.base.Node;
import app.reflect.RecordList;
import graphlib.layout.DvsContext;
import graphlib.layout.NodeBox;
import graphlib.layout.grouping.BoundsProvider;

import java.awt.geom.Rectangle2D;

class BoundsWrapper implements BoundsProvider
{
    private final ForceLayout owner;
    private final BoundsProvider origBounds;

    BoundsWrapper(ForceLayout owner, BoundsProvider bounds)
    {
        this.owner = owner;
        origBounds = bounds;
    }

    public Rectangle2D getBounds(DvsContext context, Node node, RecordList records)
    {
        // An empty record list means only the node's own box counts; the box's values are copied,
        // so changing the returned rectangle leaves the box untouched.
        if (records.isEmpty())
        {
            NodeBox bounds = context.getNodeLayout(node);
            return new Rectangle2D.Double(bounds.getX(), bounds.getY(),
                bounds.getWidth(), bounds.getHeight());
        }
        return origBounds.getBounds(context, node, records);
    }
}
