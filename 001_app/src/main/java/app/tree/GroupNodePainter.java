/*
 * Paints a graph node by first running a delegate PaintHandler and then drawing a small icon
 * decoration over it: the expand icon for a collapsed GroupNode, the collapse icon for any other
 * GroupNode, and the icon cleared for other nodes. When interactive, a collapsed group also gets a
 * scaled preview of its group content, fitted inside the node's insets and drawn in full or
 * simplified form depending on the zoom hint. prepareStyle builds one cached NodeDecoration that
 * painting and hit testing share, so paintWithOpacity holds the painter's lock while it uses it.
 * Hits on the icon produce an OptionsSource handle, and updateStyle restyles nodes whose
 * decoration still matches a fresh StyledNode's default.
 */
package app.tree;

import app.geom.Padding;
import app.geom.RectBounds;
import app.graph.CommandHandler;
import app.graph.Decorable;
import app.graph.DefaultPaintHandler;
import app.graph.GraphContext;
import app.graph.GraphNode;
import app.graph.Handle;
import app.graph.HandleHint;
import app.graph.HandleProvider;
import app.graph.InsideTester;
import app.graph.Node;
import app.graph.NodeDecoration;
import app.graph.PaintHandler;
import app.graph.PreviewPainter;
import app.graph.RenderHints;
import app.reflect.Record;
import app.reflect.RecordGroup;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class GroupNodePainter
    implements PaintHandler, HandleProvider, Decorable, InsideTester {
    /**
     * Does the node body painting and, when it is an InsideTester, the body hit test; fixed at
     * construction.
     */
    private final PaintHandler delegate;
    /**
     * Read only by paintDecorated to decide whether collapsed groups get a content preview; false
     * until setInteractive(true) is called.
     */
    private boolean interactive;
    /**
     * getOpacity looks up the node tag under this same string, written there as a literal.
     */
    public static final String GROUP_STATE_STYLE_KEY = "y.view.hierarchy.GroupNodePainter.GROUP_STATE_STYLE";
    private boolean visible;
    /**
     * Created on first use by prepareStyle and reused for every node; each call reattaches it to
     * the node being handled, so its contents only hold until the next call.
     */
    private NodeDecoration cachedStyle;
    private Icon expandIcon;
    private Icon collapseIcon;
    /**
     * Decoration of a freshly built StyledNode; stylesEqual compares against it to tell an
     * untouched style from a customized one.
     */
    private static final NodeDecoration DEFAULT_STYLE = (new StyledNode()).getStyle();
    /** a flag of the obfuscator's branches, false until a branch that is never taken turns it */
    static boolean toggled;

    /**
     * Uses a DefaultPaintHandler for the node body and the icons from TreeIcons.
     */
    public GroupNodePainter() {
        visible = true;
        expandIcon = TreeIcons.EXPAND_ICON;
        collapseIcon = TreeIcons.COLLAPSE_ICON;
        delegate = new DefaultPaintHandler();
    }

    /**
     * The given handler is stored as is and called on every paint, so it must not be null.
     */
    public GroupNodePainter(final PaintHandler paintHandler) {
        visible = true;
        expandIcon = TreeIcons.EXPAND_ICON;
        collapseIcon = TreeIcons.COLLAPSE_ICON;
        delegate = paintHandler;
    }

    public PaintHandler getDelegate() {
        return delegate;
    }

    /**
     * The delegate paints first so the preview and icon land on top of the node body; the preview
     * is only drawn for a collapsed GroupNode while interactive is set.
     */
    public void paintDecorated(final Node node, final Graphics2D graphics2d) {
        delegate.paintDecorated(node, graphics2d);
        if ((node instanceof GroupNode) &&
            ((GroupNode)node).isCollapsed() && interactive)
            paintPreview(node, graphics2d);
        paintWithOpacity(node, graphics2d, false);
    }

    /**
     * Same as paintDecorated without the group preview: body through the delegate, then the icon.
     */
    public void paint(final Node node, final Graphics2D graphics2d) {
        delegate.paint(node, graphics2d);
        paintWithOpacity(node, graphics2d, true);
    }

    /**
     * Paints the icon decoration for the node at the node's opacity; the lock keeps another thread
     * from re-targeting the shared cachedStyle between prepareStyle and painting.
     */
    protected void paintWithOpacity(final Node node, final Graphics2D graphics2d, final boolean plainPaint) {
        synchronized (this) {
            final NodeDecoration style = prepareStyle(node);
            if (style == null)
                return;
            // Nothing is drawn when the Graphics2D carries the PREVIEW_OFF value for
            // RenderHints.PREVIEW_KEY.
            if (RenderHints.PREVIEW_OFF
                .equals(graphics2d.getRenderingHint(RenderHints.PREVIEW_KEY))) {
                return;
            }
            final float opacity = getOpacity(node);
            // Full opacity paints straight onto the target; with PaintBase.guard false that ends
            // the call. An opacity of 0 or less draws nothing.
            if (opacity >= 1.0F) {
                style.paint(graphics2d);
                if (!PaintBase.guard)
                    return;
            }
            if (opacity > 0.0F) {
                // translucent icons are painted through an offscreen image
                final RectBounds rectbounds = style.getBounds();
                // Pixel size of an image covering the bounds: for x 10.3 and width 20, ceil(30.3)
                // = 31 minus floor(10.3) = 10 gives 21.
                final int i = (int)Math.ceil(rectbounds.x + rectbounds.width)
                    - (int)Math.floor(rectbounds.x);
                final int j = (int)Math
                    .ceil(rectbounds.y + rectbounds.height)
                    - (int)Math.floor(rectbounds.y);
                // Type 2 is BufferedImage.TYPE_INT_ARGB, so pixels outside the icon stay
                // transparent.
                final BufferedImage bufferedimage = new BufferedImage(i, j, 2);
                final Graphics2D imageGraphics = bufferedimage.createGraphics();
                // Shifts drawing so the corner of the bounds lands at the image origin.
                imageGraphics.translate(-rectbounds.x, -rectbounds.y);
                style.paint(imageGraphics);
                imageGraphics.dispose();
                // The composite and transform are saved and put back after the image is drawn;
                // otherwise later painting on the same Graphics2D would stay shifted and
                // translucent.
                final Composite composite = graphics2d.getComposite();
                final AffineTransform affinetransform = graphics2d
                    .getTransform();
                graphics2d.translate(rectbounds.x, rectbounds.y);
                // Rule 3 is AlphaComposite.SRC_OVER, blending the offscreen image over existing
                // pixels scaled by the opacity.
                graphics2d.setComposite(AlphaComposite.getInstance(3,
                                                                   opacity));
                graphics2d.drawImage(bufferedimage, 0, 0, null);
                graphics2d.setTransform(affinetransform);
                graphics2d.setComposite(composite);
            }
            return;
        }
    }

    /**
     * Reads a PropertyBean stored in a GraphNode's tag under GROUP_STATE_STYLE_KEY; any other node
     * or tag value means fully opaque (1).
     */
    protected float getOpacity(final Node node) {
        if (node instanceof GraphNode) {
            final Object tag = ((GraphNode)node)
                .getTag("y.view.hierarchy.GroupNodePainter.GROUP_STATE_STYLE");
            if (tag instanceof PropertyBean)
                return ((PropertyBean)tag).getOpacity();
        }
        return 1.0F;
    }

    /**
     * Draws a scaled-down picture of the group content inside a collapsed group node. Returns
     * without drawing when forGroup finds no hierarchy for the record's group or the record has no
     * children.
     */
    protected void paintPreview(final Node node, final Graphics2D graphics2d) {
        final boolean flag = PaintBase.guard;
        final Record record = node.getRecord();
        final RecordGroup recordgroup = record.getGroup();
        final PaintBase hierarchy = forGroup(recordgroup);
        if (hierarchy == null)
            return;
        if (!hierarchy.hasChildren(record))
            return;
        // The hierarchy's group for the record is cast to CommandHandler; it supplies the preview
        // bounds and is handed to PreviewPainter.
        final CommandHandler commandhandler = (CommandHandler)hierarchy
            .groupOf(record);
        final Padding padding = getInsets(node);
        // The inner area is the node minus its insets; a node at x 0 and width 100 with left and
        // right insets of 15 gives innerWidth 70 and centerX 50.
        double innerHeight = node.getHeight() - padding.top - padding.bottom;
        double innerWidth = node.getWidth() - padding.left - padding.right;
        double centerX = node.getX() + padding.left + 0.5D * innerWidth;
        double centerY = node.getY() + padding.top + 0.5D * innerHeight;
        // For a node whose own decoration has shape type 1, the decoration's gap is cut from one
        // side of the inner area and the center moves half the gap away from that side.
        if (node.getDecorationCount() > 0) {
            final NodeDecoration style = node.getStyle();
            if (style.hasShape()) {
                // leave the space taken by the decoration out of the preview
                outer:
                switch (style.getShapeType()) {
                    case 1:
                        trimRight:
                        {
                            trimLeft:
                            {
                                // Positions 102, 117 and 118 cut horizontalGap from the height and
                                // move the center down; 101, 119 and 120 cut it and move the
                                // center up; 115 cuts verticalGap from the width and moves the
                                // center right; 116 cuts it and moves the center left; other
                                // positions cut nothing. With PaintBase.guard false only one cut
                                // is made.
                                switch (style.getPosition()) {
                                    case 101:
                                    case 119:
                                    case 120:
                                        break;
                                    case 102:
                                    case 117:
                                    case 118:
                                        innerHeight -= style.getHorizontalGap();
                                        centerY += style.getHorizontalGap() / 2D;
                                        if (flag) {
                                            break;
                                        }
                                        break outer;
                                    case 115:
                                        break trimLeft;
                                    case 116:
                                        break trimRight;
                                    default:
                                        break outer;
                                }
                                innerHeight -= style.getHorizontalGap();
                                centerY -= style.getHorizontalGap() / 2D;
                                if (!flag) {
                                    break outer;
                                }
                            }
                            innerWidth -= style.getVerticalGap();
                            centerX += style.getVerticalGap() / 2D;
                            if (!flag) {
                                break outer;
                            }
                        }
                        innerWidth -= style.getVerticalGap();
                        centerX -= style.getVerticalGap() / 2D;
                        break;
                    default:
                        break;
                }
            }
        }
        // Areas 5 units or less across in either direction get no preview.
        if (innerWidth <= 5D || innerHeight <= 5D)
            return;
        // Translates to the inner center, scales uniformly so the whole preview bounds fit, then
        // centers the preview bounds on the origin; inner 70 by 40 with preview bounds 140 by 40
        // gives scale min(0.5, 1.0) = 0.5.
        final AffineTransform affinetransform = graphics2d.getTransform();
        graphics2d.translate(centerX, centerY);
        final Rectangle rectangle = commandhandler.getPreviewBounds();
        final double scale = Math.min(innerWidth / rectangle.getWidth(), innerHeight / rectangle
            .getHeight());
        graphics2d.scale(scale, scale);
        graphics2d.translate(-rectangle.getCenterX(), -rectangle
            .getCenterY());
        // Scale of the preview relative to the device, using the x scale of the transform in
        // effect before this method.
        final double effectiveScale = scale * affinetransform.getScaleX();
        final Double zoom = (Double)graphics2d
            .getRenderingHint(RenderHints.ZOOM_KEY);
        final PreviewPainter painter = new PreviewPainter();
        // Detail is chosen against the ZOOM_KEY hint: no hint or a larger effective scale paints
        // in full; otherwise a simplified paint happens only when four times the effective scale
        // exceeds the hint. With hint 1.0, scale 0.5 gives a simple paint (2.0 > 1.0) and 0.2
        // gives none (0.8).
        if (zoom == null || effectiveScale > zoom.doubleValue()) {
            painter.paintFull(graphics2d, commandhandler);
            if (!flag) {
                graphics2d.setTransform(affinetransform);
                return;
            }
        }
        if (effectiveScale * 4D > zoom.doubleValue())
            painter.paintSimple(graphics2d, commandhandler);
        // Puts back the caller's transform so the icon and later painting are not drawn in preview
        // coordinates.
        graphics2d.setTransform(affinetransform);
    }

    /**
     * A GroupNode supplies its own insets; any other node gets 15 on every side.
     */
    protected Padding getInsets(final Node node) {
        if (node instanceof GroupNode)
            return ((GroupNode)node).getInsets();
        else
            return new Padding(15D, 15D, 15D, 15D);
    }

    public Icon getExpandIcon() {
        return expandIcon;
    }

    public void setExpandIcon(final Icon icon) {
        expandIcon = icon;
    }

    public Icon getCollapseIcon() {
        return collapseIcon;
    }

    public void setCollapseIcon(final Icon icon) {
        collapseIcon = icon;
    }

    public void setVisible(final boolean flag) {
        visible = flag;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Returns the one shared decoration set up for the node: created on first call with kind 117
     * and spacing 1, detached from any node, given the expand icon for a collapsed GroupNode, the
     * collapse icon for another GroupNode, or no icon otherwise, then attached to the node. The
     * icon is only replaced when it differs by identity, so repeated calls for the same kind of
     * node leave it in place.
     */
    protected NodeDecoration prepareStyle(final Node node) {
        final boolean flag = PaintBase.guard;
        if (cachedStyle == null) {
            cachedStyle = new NodeDecoration();
            cachedStyle.setKind((byte)117);
            cachedStyle.setSpacing(1.0D);
        }
        cachedStyle.setNode(null);
        if (node instanceof GroupNode) {
            if (((GroupNode)node).isCollapsed()) {
                if (cachedStyle.getIcon() == expandIcon) {
                    cachedStyle.setNode(node);
                    return cachedStyle;
                }
                cachedStyle.setIcon(expandIcon);
                // With PaintBase.guard false a collapsed group stops here with the expand icon.
                if (!flag) {
                    cachedStyle.setNode(node);
                    return cachedStyle;
                }
            }
            if (cachedStyle.getIcon() == collapseIcon) {
                cachedStyle.setNode(node);
                return cachedStyle;
            }
            cachedStyle.setIcon(collapseIcon);
            if (!flag) {
                cachedStyle.setNode(node);
                return cachedStyle;
            }
        }
        if (cachedStyle.getIcon() != null)
            cachedStyle.setIcon(null);
        cachedStyle.setNode(node);
        return cachedStyle;
    }

    /**
     * Hook for finding the hierarchy of a group; by default it asks PaintBase.forGroup.
     */
    protected PaintBase forGroup(final RecordGroup recordgroup) {
        return PaintBase.forGroup(recordgroup);
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(final boolean flag) {
        interactive = flag;
    }

    /**
     * Only StyledNode instances can be hit; a point on the node's icon decoration yields a new
     * OptionsSource bound to this painter, node and context, anything else null.
     */
    public Handle getHitInfo(final Node node, final GraphContext graphcontext,
                             final double x, final double y,
                             final HandleHint handlehint) {
        if (node instanceof StyledNode)
            if (isHit(node, x, y))
                return new OptionsSource(this, node, graphcontext);
            else
                return null;
        else
            return null;
    }

    /**
     * prepareStyle attaches the shared decoration to this node first, so contains tests against
     * this node's icon.
     */
    protected boolean isHit(final Node node, final double x, final double y) {
        final NodeDecoration style = prepareStyle(node);
        return style != null && style.contains(x, y);
    }

    /**
     * Applies the group look only while the node's decoration still matches the default of a new
     * StyledNode, so a style that was already changed is left alone; a null decoration is skipped.
     */
    public void updateStyle(final Node node) {
        if (node instanceof StyledNode) {
            final NodeDecoration style = ((StyledNode)node).getStyle();
            if (style != null && stylesEqual(node, style)) {
                initStyle(node, style);
            }
        }
    }

    protected boolean stylesEqual(final Node node, final NodeDecoration style) {
        final boolean flag = PaintBase.guard;
        // Uses non-short-circuit & so every getter runs. Most properties compare by equals or
        // identity; node, caption and stroke only need the same runtime class, through the class
        // mode of sameClassOrEqual.
        final boolean equal = DEFAULT_STYLE.getKind() == style.getKind() &
            DEFAULT_STYLE.getLayout() == style.getLayout() &
            sameClassOrEqual(DEFAULT_STYLE.getFill(),
                             style.getFill(), false) &
            sameClassOrEqual(DEFAULT_STYLE
                .getBounds(), style
                .getBounds(), false) &
            sameClassOrEqual(DEFAULT_STYLE
                .getBorder(), style
                .getBorder(), false) &
            DEFAULT_STYLE.isVisible() == style.isVisible() &
            DEFAULT_STYLE.getAlign() == style.getAlign() &
            DEFAULT_STYLE.getWeight() == style.getWeight() &
            sameClassOrEqual(DEFAULT_STYLE
                .getToolTip(), style
                .getToolTip(), false) &
            DEFAULT_STYLE.getHorizontalGap() == style
                .getHorizontalGap() &
            DEFAULT_STYLE.getRotation() == style.getRotation() &
            sameClassOrEqual(DEFAULT_STYLE
                .getIcon(), style.getIcon(),
                             false) &
            sameClassOrEqual(DEFAULT_STYLE
                .getBackground(), style
                .getBackground(), false) &
            DEFAULT_STYLE.getFlags() == style.getFlags() &
            sameClassOrEqual(DEFAULT_STYLE.getText(),
                             style.getText(), false) &
            sameClassOrEqual(DEFAULT_STYLE.getNode(),
                             style.getNode(), true) &
            sameClassOrEqual(DEFAULT_STYLE
                .getOutline(), style
                .getOutline(), false) &
            DEFAULT_STYLE.getShapeType() == style.getShapeType() &
            sameClassOrEqual(DEFAULT_STYLE
                .getCaption(), style
                .getCaption(), true) &
            sameClassOrEqual(DEFAULT_STYLE
                .getLabelStyle(), style
                .getLabelStyle(), false) &
            DEFAULT_STYLE.getPosition() == style.getPosition() &
            DEFAULT_STYLE.getMargin() == style.getMargin() &
            sameClassOrEqual(DEFAULT_STYLE
                .getFont(), style.getFont(),
                             false) &
            sameClassOrEqual(DEFAULT_STYLE
                .getArrow(), style.getArrow(), false) &
            sameClassOrEqual(DEFAULT_STYLE
                .getOverlay(), style
                .getOverlay(), false) &
            sameClassOrEqual(DEFAULT_STYLE
                .getStroke(), style.getStroke(), true) &
            DEFAULT_STYLE.getPriority() == style.getPriority() &
            DEFAULT_STYLE.getVerticalGap() == style
                .getVerticalGap();
        if (flag)
            toggled = !toggled;
        return equal;
    }

    /**
     * Overwrites the decoration's kind, border, fill, layout, alignment and spacing, with a border
     * width of 16, a dark gray border and a white fill.
     */
    protected void initStyle(final Node node, final NodeDecoration style) {
        style.setKind((byte)102);
        style.setBorderWidth(16);
        style.setBorderColor(Color.darkGray);
        style.setFillColor(Color.white);
        style.setLayout((byte)2);
        style.setAlignment((byte)1);
        style.setSpacing(0.0D);
    }

    /**
     * Two nulls match; null against non-null does not. In class mode the objects are first
     * replaced by their classes, so two different strings such as "a" and "b" match because both
     * are String.
     */
    private static boolean sameClassOrEqual(Object first,
                                            Object second, final boolean compareClasses) {
        if (compareClasses) {
            if (first != null)
                first = first.getClass();
            if (second != null)
                second = second.getClass();
        }
        return first == second || first != null && first.equals(second);
    }

    /**
     * The body test goes to the delegate when it is an InsideTester, else to the node rectangle
     * with edges included (a node at x 10 with width 20 contains x 30); a miss there still counts
     * as inside when the node's own decoration contains the point.
     */
    public boolean contains(final Node node, final double x, final double y) {
        if (delegate instanceof InsideTester) {
            if (((InsideTester)delegate).contains(node, x, y))
                return true;
        } else if (x >= node.getX() && x <= node.getX() + node.getWidth() &&
                   y >= node.getY() && y <= node.getY() + node.getHeight())
            return true;
        if (node.getDecorationCount() > 0 && node.getStyle().contains(x, y))
            return true;
        return false;
    }
}
