/*
 * Snaps a dragged edge end point onto nearby horizontal and vertical guide lines. The guides come
 * from the end node, its children and the start box. Either initFromPath or initFromNode must run
 * first: each clears earlier state, records the start location and anchor spacing, and sets
 * routed. routeEdge gathers scored candidates through collectCandidates, which builds guide
 * segments and keeps those within a tolerance of the end point. routeAlongPath then passes the
 * list to applyRoute, or returns the fallback when no init has run. The init fields are shared by
 * every later step and are wiped by resetState.
 */
package app.graph;

import d.geom.Location;
import d.geom.RectBounds;
import d.geom.SizedBox;
import d.shape.NodeShape;
import d.shape.ShapeNode;
import d.util.ObjectList;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class OrthogonalEdgeRouter extends AbstractEdgeRouter {
    /**
     * Box of the start path or node; its size gives the half-extents used for matching, and its
     * location anchors the two extra guide segments in collectCandidates.
     */
    private SizedBox nodeBox;
    /**
     * True only between an init call and the next clearState; while it is false routeAlongPath
     * hands back its fallback unchanged.
     */
    private boolean routed;
    /**
     * These three are set only by initFromNode; after initFromPath they stay null, so routeEdge
     * matches neither shape type and passes on an empty candidate list.
     */
    private Node2 node;
    private Node nodeGraph;
    private NodeShape nodeRealizer;
    /**
     * Anchor spacing used by initFromNode (default 5); spacing below is used by initFromPath
     * (default 30).
     */
    private double margin;
    private double spacing;

    public OrthogonalEdgeRouter() {
        this(null);
    }

    /**
     * Defaults are applied through the setters, so a subclass overriding them sees the initial
     * values too.
     */
    public OrthogonalEdgeRouter(GraphContext context) {
        super(context);
        setSpacing(30.0);
        setMargin(5.0);
        this.routed = false;
    }

    /**
     * The superclass resets first, then this router's own fields, so a reused router starts
     * unrouted.
     */
    public void resetState() {
        super.resetState();
        clearState();
    }

    private void clearState() {
        this.node = null;
        this.nodeGraph = null;
        this.nodeRealizer = null;
        this.routed = false;
        this.nodeBox = null;
    }

    public void initFromPath(Location startPoint, EdgeLayout path) {
        // Clearing first keeps node fields from an earlier initFromNode from leaking into a
        // path-based route.
        clearState();
        setLocation(startPoint);
        setAnchorSpacing(getSpacing());
        prepareRouting();
        this.nodeBox = path.getBox();
        // Set last, after prepareRouting, so routing only counts as ready once every field above
        // is filled.
        this.routed = true;
    }

    public void initFromNode(Location startPoint, Node2 node) {
        clearState();
        setLocation(startPoint);
        setAnchorSpacing(getMargin());
        prepareRouting();
        // The node, its graph node, box and shape are all cached here because collectCandidates
        // and both segment builders read them on every routeEdge call.
        this.node = node;
        this.nodeGraph = node.getNode();
        this.nodeBox = node.getBox();
        this.nodeRealizer = node.getShape();
        this.routed = true;
    }

    /**
     * Builds candidates from the start shape's distance, then routes: a decorated shape uses its
     * own offset and, outside legacy mode, returns at once. In legacy mode a shape that is also a
     * ShapeNode adds a second batch using the node distance.
     */
    public Location routeEdge(Location endPoint) {
        ObjectList candidates = new ObjectList();
        NodeShape nodeShape = nodeRealizer;

        if (nodeShape instanceof DecoratedNodeRealizer) {
            collectCandidates(((DecoratedNodeRealizer) nodeShape).getOffset(), endPoint, candidates);
            if (!Node.legacyMode)
                return routeAlongPath(candidates, endPoint);
        }

        if (nodeShape instanceof ShapeNode) {
            collectCandidates(node.getDistance(), endPoint, candidates);
        }
        return routeAlongPath(candidates, endPoint);
    }

    public Location routeAlongPath(List candidates, Location fallback) {
        // finishRouting runs even when not routed, so the superclass always closes the routing
        // step before the early return.
        finishRouting();
        if (!routed)
            return fallback;
        return applyRoute(candidates, fallback);
    }

    /**
     * Matches in three passes against the same end point. Example: a 40×20 box with offset 5 is
     * padded to 50×30, so outer segments are matched at half-size 25×15. Neighbor and extra
     * segments use the unpadded half-size 20×10.
     */
    private void collectCandidates(double offset, Location endPoint, List candidates) {
        SizedBox shapeBounds = nodeBox;
        SizedBox paddedBounds = new SizedBox(shapeBounds.getSize());
        paddedBounds.setSize(paddedBounds.getWidth() + 2.0 * offset, paddedBounds.getHeight() + 2.0 * offset);
        paddedBounds.setLocation(endPoint);
        List segments = buildOuterSegments();

        if (segments != null && !segments.isEmpty()) {
            Location halfSize = new Location(0.5 * paddedBounds.getWidth(), 0.5 * paddedBounds.getHeight());
            collectIntersections(endPoint, halfSize, segments, candidates);
        }
        segments = buildNeighborSegments();

        if (segments != null && !segments.isEmpty()) {
            Location halfSize = new Location(0.5 * shapeBounds.getWidth(), 0.5 * shapeBounds.getHeight());
            collectIntersections(endPoint, halfSize, segments, candidates);
        }
        // Two guide segments run from the box location to the center of the node bounds, one
        // vertical and one horizontal. Each is spanned between the smaller and larger coordinate,
        // so the direction does not matter.
        ObjectList additionalSegments = new ObjectList();
        RectBounds realizerBounds = node.getBounds();
        double centerX = realizerBounds.getX() + 0.5 * realizerBounds.getWidth();
        double centerY = realizerBounds.getY() + 0.5 * realizerBounds.getHeight();
        Location boxLocation = shapeBounds.getLocation();
        double verticalSpan = Math.min(boxLocation.getY(), centerY);
        double verticalLength = Math.max(boxLocation.getY(), centerY);
        additionalSegments.add(new GuideSegment((byte) 1, boxLocation, verticalSpan, verticalLength));
        double horizontalSpan = Math.min(boxLocation.getX(), centerX);
        double horizontalLength = Math.max(boxLocation.getX(), centerX);
        additionalSegments.add(new GuideSegment((byte) 0, boxLocation, horizontalSpan, horizontalLength));
        Location nodeHalfSize = new Location(0.5 * shapeBounds.getWidth(), 0.5 * shapeBounds.getHeight());
        collectIntersections(endPoint, nodeHalfSize, additionalSegments, candidates);
    }

    // Vertical segments (orientation 1) are matched on x, all others on y; side 16 is the center line.
    private void collectIntersections(Location endPoint, Location objectHalfSize, List segments, List candidates) {
        boolean legacy = Node.legacyMode;
        // The tolerance is divided by a host value, so a larger host value narrows the snapping
        // band.
        double tolerance = getTolerance() / getHost().getCode();
        // Outside legacy mode each segment yields at most one candidate: every match is followed
        // by continue. Legacy mode falls through to test further sides and stops the loop after
        // the first horizontal-branch check that reaches the end.
        for (GuideUtils segment : (List<GuideUtils>) segments) {
            if (segment.getOrientation() == 1) {
                double verticalX = segment.getLocation().getX();
                double pointX = endPoint.getX();
                if (segment.getSide() == 16) {
                    double diff = verticalX - pointX;
                    if (!(Math.abs(diff) < tolerance))
                        continue;
                    // The score grows as the point nears the line. Example: tolerance 10 and diff
                    // 3 give score 7; the snapped coordinate pointX + diff equals the line's x.
                    candidates.add(RouteCandidate.create(tolerance - Math.abs(diff), segment, true, pointX + diff));
                    if (!legacy)
                        continue;
                }
                double halfWidth = objectHalfSize.getX();
                if (segment.getSide() == 4) {
                    // Side 4 aligns the right edge. Example: pointX 100, halfWidth 20 and line x
                    // 118 give diff −2, so the center snaps to 98 and its right edge lands on 118.
                    // Side 8 does the same for the left edge.
                    double diff = verticalX - (pointX + halfWidth);
                    if (!(Math.abs(diff) < tolerance))
                        continue;
                    candidates.add(RouteCandidate.create(tolerance - Math.abs(diff), segment, true, pointX + diff));
                    if (!legacy)
                        continue;
                }
                if (segment.getSide() != 8)
                    continue;
                double diff = verticalX - (pointX - halfWidth);
                if (!(Math.abs(diff) < tolerance))
                    continue;
                candidates.add(RouteCandidate.create(tolerance - Math.abs(diff), segment, true, pointX + diff));
                if (!legacy)
                    continue;
            }

            // Reached by segments of any orientation other than 1, and in legacy mode by vertical
            // ones that matched. Side 1 aligns the bottom edge (pointY + halfHeight) and side 2
            // the top edge.
            double horizontalY = segment.getLocation().getY();
            double pointY = endPoint.getY();
            if (segment.getSide() == 16) {
                double diff = horizontalY - pointY;
                if (!(Math.abs(diff) < tolerance))
                    continue;
                candidates.add(RouteCandidate.create(tolerance - Math.abs(diff), segment, false, pointY + diff));
                if (!legacy)
                    continue;
            }
            double halfHeight = objectHalfSize.getY();
            if (segment.getSide() == 1) {
                double diff = horizontalY - (pointY + halfHeight);
                if (!(Math.abs(diff) < tolerance))
                    continue;
                candidates.add(RouteCandidate.create(tolerance - Math.abs(diff), segment, false, pointY + diff));
                if (!legacy)
                    continue;
            }
            if (segment.getSide() != 2)
                continue;
            double diff = horizontalY - (pointY - halfHeight);
            if (!(Math.abs(diff) < tolerance))
                continue;
            candidates.add(RouteCandidate.create(tolerance - Math.abs(diff), segment, false, pointY + diff));
            if (legacy)
                break;
        }
    }

    /**
     * Produces 14 segments when the end node's box overlaps the host group rectangle, otherwise an
     * empty list that collectCandidates skips. Vertical lines sit at the node's center x and both
     * side edges, horizontal ones at center y and the top and bottom. Each edge line carries three
     * variants, so the point's center or either side can snap to it.
     */
    private List buildOuterSegments() {
        List segments = new ObjectList();
        Node endNode = nodeGraph;
        if (intersectsViewport(endNode.getAppearance().getBox())) {
            double boundsX = endNode.getX();
            double boundsY = endNode.getY();
            double boundsWidth = endNode.getWidth();
            double boundsHeight = endNode.getHeight();
            double centerX = boundsX + 0.5 * boundsWidth;
            double centerY = boundsY + 0.5 * boundsHeight;
            Location extrudeAnchor = node.getBox().getLocation();
            double extrudeY = extrudeAnchor.getY();
            // Vertical guides span from the node center to the start box's y, in whichever order
            // is smaller first.
            double topY = Math.min(centerY, extrudeY);
            double bottomY = Math.max(centerY, extrudeY);
            segments.add(createSecondarySegment((byte) 16, centerX, centerY, topY, bottomY));
            segments.add(createSecondarySegment((byte) 4, boundsX, centerY, topY, bottomY));
            segments.add(createSecondarySegment((byte) 16, boundsX, centerY, topY, bottomY));
            segments.add(createSecondarySegment((byte) 8, boundsX, centerY, topY, bottomY));
            segments.add(createSecondarySegment((byte) 4, boundsX + boundsWidth, centerY, topY, bottomY));
            segments.add(createSecondarySegment((byte) 16, boundsX + boundsWidth, centerY, topY, bottomY));
            segments.add(createSecondarySegment((byte) 8, boundsX + boundsWidth, centerY, topY, bottomY));
            double extrudeX = extrudeAnchor.getX();
            double leftX = Math.min(centerX, extrudeX);
            double rightX = Math.max(centerX, extrudeX);
            segments.add(createPrimarySegment((byte) 16, centerX, centerY, leftX, rightX));
            segments.add(createPrimarySegment((byte) 1, centerX, boundsY, leftX, rightX));
            segments.add(createPrimarySegment((byte) 16, centerX, boundsY, leftX, rightX));
            segments.add(createPrimarySegment((byte) 2, centerX, boundsY, leftX, rightX));
            segments.add(createPrimarySegment((byte) 1, centerX, boundsY + boundsHeight, leftX, rightX));
            segments.add(createPrimarySegment((byte) 16, centerX, boundsY + boundsHeight, leftX, rightX));
            segments.add(createPrimarySegment((byte) 2, centerX, boundsY + boundsHeight, leftX, rightX));
        }
        return segments;
    }

    /**
     * For every child of the end node that is visible in the host group rectangle, adds three
     * vertical and three horizontal guides. These cover the child's left edge, center and right
     * edge, and its top, center and bottom.
     */
    private List buildNeighborSegments() {
        boolean legacy = Node.legacyMode;
        List segments = new ObjectList();
        Node endNode = nodeGraph;
        SizedBox nodeBounds = node.getBox();
        RectBounds layoutBounds = node.getBounds();
        double centerX = layoutBounds.getX() + 0.5 * layoutBounds.getWidth();
        double centerY = layoutBounds.getY() + 0.5 * layoutBounds.getHeight();
        int index = 0;
        while (index < endNode.getChildCount()) {
            Node2 child = endNode.getChild(index).getAppearance();
            SizedBox childBox = child.getBox();
            // A child whose box equals the start node's box is skipped, so the node never snaps to
            // itself.
            if (!nodeBounds.equals(childBox) && intersectsViewport(childBox)) {
                RectBounds childBounds = child.getBounds();
                double childX = childBounds.getX();
                double childY = childBounds.getY();
                double width = childBounds.getWidth();
                double height = childBounds.getHeight();
                double childCenterX = childX + 0.5 * width;
                double childCenterY = childY + 0.5 * height;
                double topY = Math.min(childCenterY, centerY);
                double bottomY = Math.max(childCenterY, centerY);
                // The side codes pair each edge with the matching side of the moved box: side 8 at
                // childX aligns left edges, side 4 at childX + width aligns right edges.
                segments.add(createSecondarySegment((byte) 8, childX, childCenterY, topY, bottomY));
                segments.add(createSecondarySegment((byte) 16, childCenterX, childCenterY, topY, bottomY));
                segments.add(createSecondarySegment((byte) 4, childX + width, childCenterY, topY, bottomY));
                double leftX = Math.min(childCenterX, centerX);
                double rightX = Math.max(childCenterX, centerX);
                // Side 2 at childY aligns top edges and side 1 at childY + height aligns bottom
                // edges; the spans run from the child center to the start node center.
                segments.add(createPrimarySegment((byte) 2, childCenterX, childY, leftX, rightX));
                segments.add(createPrimarySegment((byte) 16, childCenterX, childCenterY, leftX, rightX));
                segments.add(createPrimarySegment((byte) 1, childCenterX, childY + height, leftX, rightX));
            }
            ++index;
            if (legacy)
                return segments;
        }
        return segments;
    }

    private static GuideUtils createPrimarySegment(byte side, double x, double y, double min, double max) {
        return createSegment((byte) 0, side, x, y, min, max);
    }

    private static GuideUtils createSecondarySegment(byte side, double x, double y, double min, double max) {
        return createSegment((byte) 1, side, x, y, min, max);
    }

    /**
     * Orientation 0 (primary) is matched on y in collectIntersections, and orientation 1
     * (secondary) on x.
     */
    private static GuideUtils createSegment(byte orientation, byte side, double x, double y, double min, double max) {
        return new GuideUtils(orientation, side, new Location(x, y), min, max, null, 1.0);
    }

    private boolean intersectsViewport(SizedBox box) {
        // The host's rectangle is copied into a RectBounds so SizedBox.overlaps can test it with
        // zero tolerance; merely touching edges count only as overlaps defines them.
        Rectangle2D groupInfo = getHost().getGroupInfo();
        RectBounds groupBounds = new RectBounds(groupInfo.getX(), groupInfo.getY(), groupInfo.getWidth(), groupInfo.getHeight());
        return SizedBox.overlaps(box, groupBounds, 0.0);
    }

    public double getMargin() {
        return margin;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }

    public double getSpacing() {
        return spacing;
    }

    public void setSpacing(double spacing) {
        this.spacing = spacing;
    }
}
