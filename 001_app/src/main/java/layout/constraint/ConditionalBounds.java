/*
 * Widens a node's bounds with its own box when a predicate accepts the node; for a node without
 * records, it instead returns or sizes the box. Any node the predicate rejects is passed to the
 * wrapped provider. The predicate is either given directly or looked up in the context by property
 * id.
 */
package layout.constraint;

import graphlib.base.Node;
import app.reflect.RecordList;
import app.reflect.ValueReader;
import graphlib.layout.DvsContext;
import graphlib.layout.NodeBox;
import graphlib.layout.grouping.BoundsProvider;

import java.awt.geom.Rectangle2D;

/**
 * Bounds provider that includes the node's own box in the bounds of the nodes
 * accepted by the predicate.
 */
final class ConditionalBounds implements BoundsProvider
{
    private final BoundsProvider inner;
    private ValueReader nodePredicate = null;
    private Object nodePropertyId = null;

    public ConditionalBounds(BoundsProvider inner, Object property)
    {
        nodePropertyId = property;
        this.inner = inner;
    }

    public ConditionalBounds(BoundsProvider inner, ValueReader predicate)
    {
        nodePredicate = predicate;
        this.inner = inner;
    }

    public Rectangle2D getBounds(DvsContext context, Node node, RecordList edgeLayouts)
    {
        // With a property id, the predicate is fetched again on every call, so it follows whatever
        // map the context holds at that moment; if that yields null, the call falls through to the
        // wrapped provider.
        if (nodePropertyId != null)
        {
            nodePredicate = context.getMap(nodePropertyId);
        }
        if (nodePredicate != null && nodePredicate.getBool(node))
        {
            if (edgeLayouts.isEmpty())
            {
                NodeBox nodeBox = context.nodeBox(node);
                // Both dimensions must be non-zero, so a box of width 10 and height 0 counts as
                // unsized and takes its size from the wrapped provider.
                if (nodeBox.getWidth() != 0.0 && nodeBox.getHeight() != 0.0)
                {
                    return new Rectangle2D.Double(
                        nodeBox.getX(), nodeBox.getY(), nodeBox.getWidth(), nodeBox.getHeight());
                }

                Rectangle2D bounds = inner.getBounds(context, node, edgeLayouts);
                // Only the size is taken over; the box keeps its own x and y.
                nodeBox.setSize(bounds.getWidth(), bounds.getHeight());
                return new Rectangle2D.Double(
                    nodeBox.getX(), nodeBox.getY(), nodeBox.getWidth(), nodeBox.getHeight());
            }

            Rectangle2D bounds = inner.getBounds(context, node, edgeLayouts);

            NodeBox box = context.nodeBox(node);
            // Union of both rectangles, written into the wrapped provider's rectangle: inner
            // (0,0,10,10) and box (5,5,10,10) give (0,0,15,15).
            double minX = Math.min(bounds.getX(), box.getX());
            double minY = Math.min(bounds.getY(), box.getY());
            double maxX = Math.max(bounds.getMaxX(), box.getX() + box.getWidth());
            double maxY = Math.max(bounds.getMaxY(), box.getY() + box.getHeight());
            bounds.setFrame(minX, minY, maxX - minX, maxY - minY);
            return bounds;
        }
        return inner.getBounds(context, node, edgeLayouts);
    }
}
