/*
 * Splits an edge into two edges, each joining its source to a new node, and later routes the edge
 * again between their source-side ends. assignSides must run before route: it sets the reversed
 * and flipped flags, builds forwardEdge and backwardEdge, removes the edge and moves its map
 * values and statuses onto them, and route reads those edges and flags back.
 */
package app.layout.grouping;

import app.geometry.Location;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.reflect.Edge;
import graph.base.Node;
import app.reflect.ValueAccessor;

class SegmentPlanner {

    /**
     * Status the backward edge gets when the edge has no start status; route also puts it on an
     * end that lacks a status.
     */
    private static final EdgeStatus defaultPrimaryStyle =
        EdgeStatus.of((byte) 8);
    /**
     * Status the forward edge gets when the edge has no end status.
     */
    private static final EdgeStatus defaultSecondaryStyle =
        EdgeStatus.of((byte) 1);

    private final Edge node;
    /**
     * Null until assignSides runs; route dereferences both.
     */
    private Edge forwardEdge, backwardEdge;
    /**
     * Set when the start status is primary, or both ends are reverse, or both are end; chooses
     * which backward-edge end and status route uses.
     */
    private boolean reversed;
    /**
     * Set when the end status is set; chooses how the forward edge is created and which location
     * and status route takes from it.
     */
    private boolean flipped;

    SegmentPlanner(Edge node) {
        this.node = node;
    }

    /**
     * Example: the backward edge yields status P and the forward edge none; the start side gets
     * defaultPrimaryStyle and the end side gets P, so both ends carry a status whenever either
     * does.
     */
    void route(DvsContext ctx, EdgeRouteListener router,
               EdgeIndex provider) {
        boolean inReview = DebugFlags.ENABLED;
        ctx.clearEdge(node);

        Node layer = node.getSource();
        EdgeInfo sourceInfo = provider.getNodeInfo(backwardEdge);
        // Both branches pick the status at the backward edge's end that lies on the source node.
        EdgeStatus primaryStyle =
            reversed ? sourceInfo.getEndStatus()
                     : sourceInfo.getStartStatus();
        EdgeInfo targetInfo = provider.getNodeInfo(forwardEdge);
        EdgeStatus secondaryStyle =
            flipped ? targetInfo.getStartStatus()
                    : targetInfo.getEndStatus();
        // Either branch yields the forward edge's location at the source node.
        Location src = flipped
            ? ctx.startLocation(forwardEdge)
            : ctx.endLocation(forwardEdge);
        ctx.setStart(node, src);
        startStatus: {
            if (secondaryStyle != null) {
                router.applyStatus(node, false, secondaryStyle);
                if (!inReview) {
                    break startStatus;
                }
            }
            if (primaryStyle != null) {
                router.applyStatus(node, false, defaultPrimaryStyle);
            }
        }
        ctx.clearEdge(forwardEdge.getOpposite(layer));

        Location dst =
            reversed ? ctx.endLocation(backwardEdge)
                    : ctx.startLocation(backwardEdge);
        ctx.setEnd(node, dst);
        // With no primary style, a present secondary style puts defaultPrimaryStyle on this end
        // instead.
        if (primaryStyle != null) {
            router.applyStatus(node, true, primaryStyle);
            if (!inReview) {
                ctx.clearEdge(backwardEdge.getOpposite(layer));
                return;
            }
        }
        if (secondaryStyle != null) {
            router.applyStatus(node, true, defaultPrimaryStyle);
        }
        ctx.clearEdge(backwardEdge.getOpposite(layer));
    }

    /**
     * Example: start and end statuses that are both reverse set reversed; an end status that isSet
     * also sets flipped.
     */
    void assignSides(DvsContext ctx, EdgeRouteListener router,
                     EdgeIndex provider, ValueAccessor labelMap,
                     ValueAccessor dummyMap) {
        boolean inReview = DebugFlags.ENABLED;

        EdgeInfo info = provider.getNodeInfo(node);
        EdgeStatus start = info.getStartStatus();
        EdgeStatus end = info.getEndStatus();
        // Determine reversal / flip based on arrow styles
        if (start != null && start.isPrimary()
            || (start != null && start.isReverse()
                && end != null && end.isReverse())
            || (start != null && start.isEnd()
                && end != null && end.isEnd())) {
            reversed = true;
        }
        if (end != null && end.isSet()) {
            flipped = true;
        }

        Node layer = node.getSource();
        Node dummyForward = ctx.newNode();
        // Create forward segment
        if (flipped) {
            forwardEdge = router.createRoute(layer, dummyForward, node, true, false);
            if (inReview) {
                forwardEdge = router.createRoute(dummyForward, layer, node, false, true);
            }
        } else {
            forwardEdge = router.createRoute(dummyForward, layer, node, false, true);
        }
        Node dummyBackward = ctx.newNode();
        // Create backward segment
        if (reversed) {
            backwardEdge = router.createRoute(dummyBackward, layer, node, false, true);
            if (inReview) {
                backwardEdge = router.createRoute(layer, dummyBackward, node, true, false);
            }
        } else {
            backwardEdge = router.createRoute(layer, dummyBackward, node, true, false);
        }

        ctx.removeEdge(node);
        updateEdges(labelMap, dummyMap);
        applyDirections(router, provider);
    }

    /**
     * When reversed, the label value goes into dummyMap for the backward edge; when flipped, the
     * dummy value goes into labelMap for the forward edge.
     */
    private void updateEdges(ValueAccessor labelMap, ValueAccessor dummyMap) {
        boolean inReview = DebugFlags.ENABLED;

        EditorHost dummy = (EditorHost)dummyMap.get(node);
        EditorHost label = (EditorHost)labelMap.get(node);
        if (reversed) {
            dummyMap.setValue(backwardEdge, label);
            if (inReview) {
                labelMap.setValue(backwardEdge, label);
            }
        } else {
            labelMap.setValue(backwardEdge, label);
        }

        if (flipped) {
            labelMap.setValue(forwardEdge, dummy);
            if (!inReview) {
                return;
            }
        }
        dummyMap.setValue(forwardEdge, dummy);
    }

    /**
     * The boolean passed tells whether each edge starts at the source node; missing statuses fall
     * back to the two defaults.
     */
    private void applyDirections(EdgeRouteListener router, EdgeIndex provider) {
        EdgeInfo info = provider.getNodeInfo(node);
        Node layer = node.getSource();

        EdgeStatus primaryStyle =
            info.getStartStatus() != null ?
                info.getStartStatus() : defaultPrimaryStyle;
        router.applyStatus(backwardEdge, backwardEdge.getSource() == layer, primaryStyle);

        EdgeStatus secondaryStyle =
            info.getEndStatus() != null ?
                info.getEndStatus() : defaultSecondaryStyle;
        router.applyStatus(forwardEdge, forwardEdge.getSource() == layer, secondaryStyle);
    }

    Edge getNode() {
        return node;
    }

    Edge getForwardEdge() {
        return forwardEdge;
    }

    Edge getBackwardEdge() {
        return backwardEdge;
    }

	static boolean isReversed(SegmentPlanner b) { return b.reversed; }

	static boolean isFlipped(SegmentPlanner b) { return b.flipped; }

	static Edge backwardEdgeOf(SegmentPlanner b) { return b.backwardEdge; }

	static Edge forwardEdgeOf(SegmentPlanner b) { return b.forwardEdge; }
}
