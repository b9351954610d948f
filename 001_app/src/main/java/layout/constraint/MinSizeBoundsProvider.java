package layout.constraint;

import graph.base.Node;
import app.reflect.RecordList;
import graph.layout.DvsContext;
import graph.layout.grouping.BoundsProvider;

import java.awt.geom.Rectangle2D;

/**
 * Bounds provider that gives empty groups a minimum size.
 */
final class MinSizeBoundsProvider implements BoundsProvider {
    private final BoundsProvider delegate;

    /**
     * @param delegate the provider of the group bounds
     */
    public MinSizeBoundsProvider(BoundsProvider delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the bounds of the delegate. If <code>r</code> is empty, the
     * bounds are centered at the position of the group and have a width and
     * height of at least 1.
     */
    public Rectangle2D getBounds(DvsContext context, Node group, RecordList r) {
        // Only an empty list is adjusted; for a nonempty list the delegate's bounds are returned
        // unchanged.
        if (r.isEmpty()) {
            Rectangle2D temp = this.delegate.getBounds(context, group, r);
            double x = context.xOf(group);
            double y = context.yOf(group);
            // Width and height are at least 1; delegate size 0 x 3 at group (10, 10) gives a frame
            // at (9.5, 8.5) of size 1 x 3.
            double w = Math.max(1.0, temp.getWidth());
            double h = Math.max(1.0, temp.getHeight());
            // The delegate's rectangle is changed in place and returned.
            temp.setFrame(x - w * 0.5, y - h * 0.5, w, h);
            return temp;
        } else {
            return this.delegate.getBounds(context, group, r);
        }
    }
}
