package graph.layout;

import graph.base.Node;
import app.reflect.ValueReader;
import graph.geom.Insets;
import graph.layout.DvsContext;
import graph.layout.Spacing;
import graph.layout.grouping.LayoutKeys;

import java.awt.geom.Rectangle2D;

/**
 * Label placer that enlarges the box of a delegate placer by insets and the
 * node spacing and applies the result to a node.
 */
class Endpoint implements LabelPlacer {
    /**
     * Default padding of 15 on every side, used when the context has no LABEL_INSETS reader or
     * that reader holds no value for the node.
     */
    private static final Insets padding = new Insets(15.0, 15.0, 15.0, 15.0);
    private final LabelPlacer delegate;
    private final Node node;

    /**
     * @param place the wrapped placer
     * @param node  the node whose size and location are updated
     */
    public Endpoint(LabelPlacer place, Node node) {
        this.delegate = place;
        this.node = node;
    }

    /**
     * {@inheritDoc}
     *
     * @see LabelPlacer#placeLabel
     */
    public LabelBox placeLabel(Node n, LabelInfo info) {
        LabelBox box = this.delegate.placeLabel(n, info);
        DvsContext c = info.getContext();
        Spacing s = Spacing.of(c, this.node);
        Insets i = findPadding(c, this.node);
        // The delegate's box grows outward by the insets; with the default padding, x from 10 to
        // 50 becomes -5 to 65.
        double xmin = box.getMinX() - i.left;
        double xmax = box.getMaxX() + i.right;
        double ymin = box.getMinY() - i.top;
        double ymax = box.getMaxY() + i.bottom;

        Rectangle2D b = EditPolicy.placeBounds(c, this.node, xmin, ymin,
                xmax - xmin, ymax - ymin);
        // Spacing is added after placeBounds, so it widens the placed result on each side and is
        // not seen by placeBounds.
        b.setFrame(b.getX() - s.left, b.getY() - s.top,
                b.getWidth() + s.left + s.right,
                b.getHeight() + s.top + s.bottom);
        box.setBounds(b.getX(), b.getY(), b.getWidth(), b.getHeight());
        c.setSize(this.node, b.getWidth(), b.getHeight());
        // The node location is the box corner minus the box offset, so the box sits at b relative
        // to the node.
        c.setLocation(this.node, b.getX() - box.getOffsetX(), b.getY() - box
                .getOffsetY());
        return box;
    }

    private static Insets findPadding(DvsContext c, Node n) {
        ValueReader r = c.reader(LayoutKeys.LABEL_INSETS);
        return r == null || r.get(n) == null ? padding : Insets.from(r.get(n));
    }
}
