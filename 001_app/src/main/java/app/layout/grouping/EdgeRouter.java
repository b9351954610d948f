/*
 * Replaces long edges that share a source group or a target group with chains through inserted
 * layers, where each group gets one node per inserted layer, and after layout writes the chains'
 * points back onto the original edges and cuts their corners. routeLayers builds the chains,
 * records which originals each link edge stands for, and fills the maps from group nodes to their
 * groups. routeEdges reads those maps to rebuild each original's path and then deletes the group
 * nodes. smoothAll cuts corners of grouped paths, and reset drops the per-run state. The static
 * helpers measure how much length edge ends take along a node's sides, using port boxes where a
 * reader gives one and edge thickness otherwise.
 */
package app.layout.grouping;

import app.reflect.Edge;
import app.reflect.ListCursor2;
import app.reflect.ListNode;
import app.reflect.Cursor2;
import graph.base.Node;
import app.reflect.NodeList;
import app.reflect.Point;
import app.reflect.ValueAccessor;
import app.reflect.ValueReader;
import app.geom.Location;
import app.layout.BendPoint;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.layout.PortDirection;
import app.layout.SegmentList;
import app.util.BendMap;
import app.util.DoubleMapFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Holds the state that one routeLayers run builds for routeEdges and getChain to read; reset drops
 * that state, while the callback and the side settings stay.
 */
class EdgeRouter {
    /**
     * Largest drift in the other axis for a segment to still count as vertical or horizontal: a
     * drift of 0.5 passes, 0.6 does not.
     */
    private static final double TOLERANCE = 0.51D;
    private static final double MIN_GAP = 1.0D;
    /**
     * Divides the edge thickness in smoothEdge, so a thickness of 4 gives an unscaled corner
     * offset of about 2.83.
     */
    private static final double SQRT_2 = Math.sqrt(2.0D);

    /**
     * Maps each edge that routeLayers creates to the list of original edges it stands for, in the
     * order addToChain was called for them.
     */
    private ValueAccessor chainMap;

    /**
     * Groups from the out-edge pass in creation order; routeEdges rebuilds their edges first and
     * then deletes their nodes.
     */
    private Point leftPaths;
    /**
     * Groups from the in-edge pass in creation order; routeEdges walks them after the out-edge
     * groups.
     */
    private Point rightPaths;

    /**
     * Maps each group node of the in-edge pass to its group; findPeerLeft reads it to step back
     * along a chain.
     */
    private Map leftPathByRank;
    /**
     * Maps each group node of the out-edge pass to its group; findPeerRight reads it, and
     * findPeerLeft uses it to stop where the out-edge walk already covered the path.
     */
    private Map rightPathByRank;

    /**
     * Turns a partition index into a partition for a group node; without it routeLayers skips
     * partition placement even when the swim lane ordering is on.
     */
    private RoutingCallback callback;

    /**
     * The settings that the node side placement reads: the share of a side's free length left
     * before its first and after its last end (as a multiple of the gap between two ends), the
     * gaps of port boxes from their ends, the order and mask handed to the ports, and the edges
     * whose ends keep out of the sides.
     */
    private double laneGap;
    private double portSpacing;
    private double edgeSpacing;
    private int routingOrder;
    private int routingMask;
    private final HashSet excludedEdges = new HashSet();

    void setCallback(RoutingCallback cb) {
        callback = cb;
    }

    /**
     * Gives the one configured lane gap for every node and side passed in.
     */
    static double getLaneGap(EdgeRouter router, EdgeIndex index, Node node, int side) {
        return router.laneGap;
    }

    static double getPortSpacing(EdgeRouter router, Edge edge, EdgeIndex index) {
        return router.portSpacing;
    }

    /**
     * Gives the one configured spacing for every edge, end and side passed in.
     */
    static double getEdgeSpacing(EdgeRouter router, Edge edge, EdgeIndex index, boolean atSource, boolean west) {
        return router.edgeSpacing;
    }

    static int getRoutingOrder(EdgeRouter router) {
        return router.routingOrder;
    }

    static int getRoutingMask(EdgeRouter router) {
        return router.routingMask;
    }

    static HashSet getExcludedEdges(EdgeRouter router) {
        return router.excludedEdges;
    }

    /**
     * The port box of the end that the reader gives, or null when it gives none or its box was
     * released
     */
    static PortBox getPort(Edge edge, EdgeIndex index, ValueReader reader) {
        // A missing reader counts as no box, so callers fall back to the edge thickness.
        PortBox port = reader != null ? (PortBox) reader.get(edge) : null;
        return port != null && port.hasSlot() ? port : null;
    }

    /**
     * The thickness of the edge, as its edge data gives it, else 0
     */
    static double getEdgeWidth(Edge edge, EdgeIndex index) {
        Object data = index.getEdgeInfo(edge);
        // Only NodeLayoutData carries a thickness; any other info, or none, counts as zero, so
        // such an edge takes no room in the sums below.
        return data instanceof NodeLayoutData ? DebugFlags.getThickness((NodeLayoutData) data) : 0.0D;
    }

    /**
     * The summed thickness of the edges
     */
    static double getEdgeGap(graphlib.base.EdgeList edges, EdgeIndex index) {
        // No gaps are added here, unlike totalSize; an empty list gives 0.
        double sum = 0.0D;
        for (ListNode cell = edges.firstCell(); cell != null; cell = cell.next()) {
            sum += getEdgeWidth((Edge) cell.value(), index);
        }
        return sum;
    }

    /**
     * The length that an end takes along the west or east side: its port box's height, else the
     * edge's thickness
     */
    static double getPortSize(EdgeRouter router, Edge edge, ValueReader reader, EdgeIndex index, boolean atSource, boolean west) {
        // Example: a port box 8 high gives 8 whatever the edge's thickness; with no box, a
        // thickness of 2 gives 2.
        PortBox port = getPort(edge, index, reader);
        return port != null ? port.getHeight() : getEdgeWidth(edge, index);
    }

    /**
     * The length that the ends take along the north or south side: their port boxes' widths, else
     * the edges' thickness, with a gap of 3 between two ends
     */
    static double totalSize(EdgeRouter router, graphlib.base.EdgeList edges, ValueReader reader, EdgeIndex index) {
        double sum = 0.0D;
        for (ListNode cell = edges.firstCell(); cell != null; cell = cell.next()) {
            Edge edge = (Edge) cell.value();
            PortBox port = getPort(edge, index, reader);
            sum += port != null ? port.getWidth() : getEdgeWidth(edge, index);
        }
        // Gaps are counted between neighbours only: widths 4, 6 and 5 give 15 + 2 × 3 = 21, and an
        // empty list gives 0 rather than −3.
        return edges.isEmpty() ? 0.0D : sum + (edges.size() - 1) * 3.0D;
    }

    /**
     * The length that the ends of the west or east side at the node take, each read with the
     * reader of its own end, with a gap of 3 between two ends
     */
    static double totalSideLength(EdgeRouter router, Node node, graphlib.base.EdgeList edges, ValueReader sourceReader, ValueReader targetReader, EdgeIndex index, boolean west) {
        double sum = 0.0D;
        for (ListNode cell = edges.firstCell(); cell != null; cell = cell.next()) {
            Edge edge = (Edge) cell.value();
            // The end is chosen by identity with the node, so a self-loop at the node is measured
            // as its source end.
            boolean atSource = edge.getSource() == node;
            sum += getPortSize(router, edge, atSource ? sourceReader : targetReader, index, atSource, west);
        }
        return edges.isEmpty() ? 0.0D : sum + (edges.size() - 1) * 3.0D;
    }

    /**
     * The length that the ends already on the west or east side take, with their gaps, as a
     * deduction from the side's free length
     */
    static double totalPortSize(EdgeRouter router, graphlib.base.EdgeList edges, ValueReader reader, EdgeIndex index, boolean atSource, boolean west) {
        double sum = 0.0D;
        for (ListNode cell = edges.firstCell(); cell != null; cell = cell.next()) {
            // Each end adds its size plus a trailing gap, so n ends give n gaps: heights 10 and 6
            // give −(13 + 9) = −22, and an empty list gives 0.
            sum += getPortSize(router, (Edge) cell.value(), reader, index, atSource, west) + 3.0D;
        }
        return -sum;
    }

    /**
     * Whether the end may take the south side (at its source) or the north side (at its
     * target): when its status leaves it free or names that side
     */
    static boolean isSideUsable(EdgeInfo info, boolean south) {
        EdgeStatus status = south ? info.getSourceStatus() : info.getTargetStatus();
        // A missing status leaves the end free; a status that is neither flexible nor the asked
        // side's own (bottom for south, top for north) rules that side out.
        return status == null || status.isFlexible() || (south ? status.isBottom() : status.isTop());
    }

    /**
     * True only when a status map exists and every edge of the group has a status of type 1; only
     * then do the link edges made for the group get the fixed status.
     */
    private static boolean isSimpleChain(NodeGroup group, FallbackMap statuses) {
        if (statuses == null) {
            return false;
        }

        ListCursor2 cursor = group.edges.cursor();
        while (cursor.ok()) {
            EdgeStatus status = (EdgeStatus) statuses.get(cursor.current());
            if (status == null || status.getType() != 1) {
                return false;
            }
            cursor.next();
        }

        return true;
    }

    /**
     * Creates the list on first use, so each created edge has a chain once any original has been
     * mapped to it.
     */
    private void addToChain(Edge path, Edge orig) {
        NodeList chain = (NodeList) chainMap.get(path);
        if (chain == null) {
            chain = new NodeList();
            chainMap.setValue(path, chain);
        }
        chain.add(orig);
    }

    /**
     * Null before routeLayers, after reset, or for an edge that stands for no original.
     */
    NodeList getChain(Edge e) {
        return chainMap != null ? (NodeList) chainMap.get(e) : null;
    }

    /**
     * For each pair of neighbouring layers, first bundles the upper layer's out-edges that reach
     * lower layers by source group into one node per group on a layer inserted below, then bundles
     * the lower layer's in-edges from higher layers by target group into one node per group on a
     * layer inserted above it. Link edges replace each original, take its raised x, y and level
     * and its bend points, and are recorded in chainMap. The originals are removed from the
     * context at the end. routeEdges needs this run first, because it reads the groups and maps
     * filled here.
     */
    public void routeLayers(DvsContext dc,
                            LayerMapping layerList,
                            NodeWrapper wrapper,
                            EdgeRouteListener group,
                            ValueAccessor swimlanePartition,
                            BendMap bendPoints,
                            FallbackMap statuses,
                            ItemEditorBase itemEditor) {
        ValueReader pros = dc.getReader(DebugFlags.SWIM_LANE_KEY);
        SwimLaneOrdering ordering = pros != null ? (SwimLaneOrdering) pros.get(dc) : null;
        // Partition placement of group nodes runs only with a swim lane ordering on the context
        // that is enabled and with a callback present.
        boolean layered = (ordering != null) && ordering.isEnabled() && (callback != null);
        PathOptions pathOptions = PathOptions.of(dc);
        // Edges that the active path options exclude are never grouped and keep their own route.
        boolean hasOption = (pathOptions != null) && pathOptions.isActive();
        // Fresh maps on every run, so group nodes of an earlier run are never looked up.
        rightPathByRank = new HashMap();
        leftPathByRank = new HashMap();

        chainMap = DoubleMapFactory.createMap();

        // Each original that got replaced, once, in first-seen order; the set catches edges met in
        // both passes.
        ArrayList orderedEdges = new ArrayList(255);
        HashSet edgeSet = new HashSet();

        leftPaths = new Point();
        rightPaths = new Point();

        // leftPathCache keeps, by key, the newest out-edge group that still has pending edges;
        // rightPathCache keeps the newest in-edge group of each key; pathCache and pathRanking
        // hold the current pass's groups by key and in order of first sight.
        Map leftPathCache = new HashMap();
        Map rightPathCache = new HashMap();
        Map pathCache = new HashMap();
        ArrayList pathRanking = new ArrayList(255);

        // Scratch lists that sort an original's bend points by direction between the link edges
        // made for it; each is cleared before reuse.
        List bendsBelow = new ArrayList();
        List bendsAbove = new ArrayList();
        List bendsMidlle = new ArrayList();

        // the layer count is read on every pass because layers get inserted below
        for (int layerIndex = 0; layerIndex < layerList.size() - 1; layerIndex++) {
            ListEntry group1 = layerList.get(layerIndex);
            ListEntry group2 = layerList.get(layerIndex + 1);

            // out-edges of the upper layer that span several layers, grouped by their source group
            pathCache.clear();
            pathRanking.clear();
            // Nodes are walked one at a time, so in a group's list the edges from one source sit
            // next to each other; the per-source link edge below depends on that.
            for (ListNode nodeCell = group1.getNodes().firstCell(); nodeCell != null; nodeCell = nodeCell.next()) {
                for (Edge edge = ((Node) nodeCell.value()).firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
                    // Only edges whose target lies on a later layer count, and edges without a
                    // source group are left alone here.
                    if ((wrapper.getNodeData(edge.target()).getLayer() > group1.getIndex()) &&
                            ((!hasOption) || (!pathOptions.isExcluded(edge)))) {
                        Object spec = wrapper.getEdgeData(edge).getSourceGroup();
                        if (spec != null) {
                            NodeGroup current = (NodeGroup) pathCache.get(spec);

                            if (current == null) {
                                current = new NodeGroup(spec);
                                pathCache.put(spec, current);
                                pathRanking.add(current);
                            }
                            current.edges.add(edge);
                        }
                    }
                }
            }

            // The new layer goes right below the upper one, and layerIndex moves onto it so the
            // in-edge pass inserts after it. Example: upper layer at 4 and lower at 5; the new
            // layer takes 5 and the lower layer moves to 6.
            if (pathCache.size() > 0) {
                layerIndex++;
                ListEntry insertedLayer = layerList.insert((byte) 2, layerIndex);
                insertedLayer.setGroup(group1.getGroup());

                // Groups are handled last-seen first.
                for (int groupIndex = pathRanking.size() - 1; groupIndex >= 0; groupIndex--) {
                    NodeGroup current = (NodeGroup) pathRanking.get(groupIndex);
                    boolean simpleChain = isSimpleChain(current, statuses);
                    leftPaths.add(current);
                    Node groupNode = group.createNode(insertedLayer, current.key);
                    current.node = groupNode;
                    rightPathByRank.put(groupNode, current);

                    // continue the chain of an earlier group with the same key
                    NodeGroup previous = (NodeGroup) leftPathCache.get(current.key);
                    if (previous != null) {
                        // The first pending edge, if any, is handed to createEdge as the edge the
                        // link is made for.
                        Edge firstPending = previous.pending.isEmpty() ? null : (Edge) previous.pending.iterator().next();
                        Edge link = group.createEdge(previous.node, groupNode, firstPending);
                        // The link takes the largest x, y and level among all edges entering the
                        // previous group node, so it is never below any of them.
                        Cursor2 inEdges = previous.node.inEdges();
                        while (inEdges.ok()) {
                            Edge inEdge = inEdges.edge();
                            balanceX(link, inEdge, wrapper, group);
                            balanceY(link, inEdge, wrapper, group);
                            balanceLevel(link, inEdge, wrapper, group);
                            inEdges.next();
                        }
                        if (simpleChain) {
                            statuses.set(link, EdgeStatus.FIXED);
                        }

                        // incoming and outgoing tie the two groups, so findPeerRight can follow
                        // outgoing past a group that has no replacement for an edge.
                        current.incoming = link;
                        previous.outgoing = link;

                        current.source = previous;
                        previous.next = current;

                        // Pending edges move to the new group; the set keeps an edge from being
                        // listed twice, and the old group's lists are dropped, so only the newest
                        // group of a key holds them.
                        for (Edge e : (List<Edge>) previous.pending) {
                            addToChain(link, e);
                            if (current.pendingSet.add(e)) {
                                current.pending.add(e);
                            }
                        }
                        previous.pending.clear();
                        previous.pending = null;
                        previous.pendingSet.clear();
                        previous.pendingSet = null;
                    }

                    // lp1 and lp2 track the lowest and highest partition among the group's
                    // sources, rp1 and rp2 among its targets.
                    LayerPartition lp1 = null;
                    LayerPartition lp2 = null;
                    LayerPartition rp1 = null;
                    LayerPartition rp2 = null;
                    Edge newEdge = null;

                    bendsBelow.clear();
                    for (ListNode edgeNode = current.edges.firstCell(); edgeNode != null; edgeNode = edgeNode.next()) {
                        Edge edge = (Edge) edgeNode.value();
                        bendsMidlle.clear();
                        Node node = edge.source();

                        // A new link edge starts each time the source changes, and edges from one
                        // source share it. Example: edges a→x, a→y and b→z give the two links a→G
                        // and b→G.
                        if ((newEdge == null) || (node != newEdge.source())) {
                            // Before the next source starts, the down-facing bends gathered for
                            // the finished link are stored on it.
                            if ((bendsBelow.size() > 0) && (newEdge != null)) {
                                swimlanePartition.setValue(newEdge, (BendPoint[]) bendsBelow.toArray(new BendPoint[bendsBelow.size()]));
                                bendsBelow.clear();
                            }

                            newEdge = group.createLinkEdge(node, groupNode, edge, true, false);
                            balanceX(newEdge, edge, wrapper, group);
                            balanceY(newEdge, edge, wrapper, group);
                            balanceLevel(newEdge, edge, wrapper, group);
                            addToChain(newEdge, edge);
                            if (simpleChain) {
                                statuses.set(newEdge, EdgeStatus.FIXED);
                            }

                            // Source partitions are read once per distinct source, when its link
                            // is made.
                            if (layered) {
                                ItemData item = wrapper.getNodeData(node);
                                if (item != null) {
                                    LayerPartition range = item.getPartition();
                                    if (range != null) {
                                        int partitionIndex = range.getIndex();
                                        if ((lp1 == null) || (lp1.getIndex() > partitionIndex)) {
                                            lp1 = range;
                                        }
                                        if ((lp2 == null) || (lp2.getIndex() < partitionIndex)) {
                                            lp2 = range;
                                        }
                                    }
                                }
                            }
                        } else {
                            // A further edge from the same source only raises the shared link's
                            // values and joins its chain.
                            balanceX(newEdge, edge, wrapper, group);
                            balanceY(newEdge, edge, wrapper, group);
                            balanceLevel(newEdge, edge, wrapper, group);
                            addToChain(newEdge, edge);
                        }

                        // Bends are read last to first, so each list holds them reversed. Those
                        // facing down (or up when the item is flipped) go with the source-side
                        // link, and the rest go with the edge out of the group node.
                        if (swimlanePartition != null) {
                            BendPoint[] bends = (BendPoint[]) bendPoints.get(edge);
                            if ((bends != null) && (bends.length > 0)) {
                                for (int k = bends.length - 1; k >= 0; k--) {
                                    boolean flipped = ItemEditorBase.isFlipped(wrapper, itemEditor, edge, bends[k]);
                                    PortDirection direction = bends[k].direction();

                                    if ((!flipped && (direction.pointsDown() || direction.allowsDown())) ||
                                            (flipped && (direction.pointsUp() || direction.allowsUp()))) {
                                        bendsBelow.add(bends[k]);
                                    } else {
                                        bendsMidlle.add(bends[k]);
                                    }
                                }
                            }
                        }

                        // With no target group the edge leaves the group node straight for its
                        // target, and that new edge is its replacement here. Otherwise the edge
                        // stays pending in this group until the in-edge pass meets it.
                        if (wrapper.getEdgeData(edge).getTargetGroup() == null) {
                            Edge extraEdge = group.createLinkEdge(groupNode, edge.target(), edge, false, true);
                            balanceX(extraEdge, edge, wrapper, group);
                            balanceY(extraEdge, edge, wrapper, group);
                            balanceLevel(extraEdge, edge, wrapper, group);
                            addToChain(extraEdge, edge);
                            current.replacements.put(edge, extraEdge);

                            if (statuses != null) {
                                // The direct edge copies the original's status, so its constraint
                                // survives the split.
                                statuses.set(extraEdge, (EdgeStatus) statuses.get(edge));
                            }

                            // bendsMidlle is only filled when swimlanePartition is set, so a
                            // missing map is never written.
                            if (bendsMidlle.size() > 0) {
                                swimlanePartition.setValue(extraEdge, (BendPoint[]) bendsMidlle.toArray(new BendPoint[bendsMidlle.size()]));
                            }
                        } else if (current.pendingSet.add(edge)) {
                            current.pending.add(edge);
                        }

                        if (layered) {
                            ItemData item = wrapper.getNodeData(edge.target());

                            if (item != null) {
                                LayerPartition range = item.getPartition();

                                if (range != null) {
                                    int partitionIndex = range.getIndex();

                                    if ((rp1 == null) || (rp1.getIndex() > partitionIndex)) {
                                        rp1 = range;
                                    }
                                    if ((rp2 == null) || (rp2.getIndex() < partitionIndex)) {
                                        rp2 = range;
                                    }
                                }
                            }
                        }

                        if (edgeSet.add(edge)) {
                            orderedEdges.add(edge);
                        }
                    }

                    if ((bendsBelow.size() > 0) && (newEdge != null)) {
                        swimlanePartition.setValue(newEdge, (BendPoint[]) bendsBelow.toArray(new BendPoint[bendsBelow.size()]));
                        bendsBelow.clear();
                    }

                    // Only a group with pending edges is kept for later layers; it replaces any
                    // earlier group of the same key.
                    if (!current.pending.isEmpty()) {
                        leftPathCache.put(current.key, current);
                    }

                    // The partition is the middle of the target range, clamped into the source
                    // range. Example: targets in partitions 2 and 6 give 4, and sources in 5 to 7
                    // pull it up to 5. With no targets the lowest source partition is used; with
                    // neither, nothing is added.
                    if (layered) {
                        int i5 = -1;
                        if (rp1 != null) {
                            i5 = (rp1.getIndex() + rp2.getIndex()) / 2;
                            if (lp1 != null) {
                                if (i5 < lp1.getIndex()) {
                                    i5 = lp1.getIndex();
                                } else if (i5 > lp2.getIndex()) {
                                    i5 = lp2.getIndex();
                                }
                            }
                        } else if (lp1 != null) {
                            i5 = lp1.getIndex();
                        }

                        if (i5 > -1) {
                            LayerPartition range = callback.getPartition(i5);
                            if (range != null) {
                                EdgeSink store = (EdgeSink) wrapper.getNodeData(groupNode);
                                store.addGroup(range);
                            }
                        }
                    }
                }
            }

            // in-edges of the lower layer that span several layers, grouped by their target group
            pathCache.clear();
            pathRanking.clear();
            for (ListNode nodeCell = group2.getNodes().firstCell(); nodeCell != null; nodeCell = nodeCell.next()) {
                for (Edge edge = ((Node) nodeCell.value()).firstInEdge(); edge != null; edge = edge.nextInEdge()) {
                    // Only edges whose source lies on an earlier layer than the lower layer count.
                    if ((wrapper.getNodeData(edge.source()).getLayer() < group2.getIndex()) &&
                            ((!hasOption) || (!pathOptions.isExcluded(edge)))) {
                        Object spec = wrapper.getEdgeData(edge).getTargetGroup();
                        if (spec != null) {
                            NodeGroup current = (NodeGroup) pathCache.get(spec);

                            if (current == null) {
                                current = new NodeGroup(spec);
                                pathCache.put(spec, current);
                                pathRanking.add(current);
                            }
                            current.edges.add(edge);
                        }
                    }
                }
            }

            // This layer goes right above the lower layer; after the loop's own step, layerIndex
            // lands on the lower layer, which is then paired with the next one.
            if (pathCache.size() > 0) {
                layerIndex++;
                ListEntry insertedLayer = layerList.insert((byte) 3, layerIndex);
                // Takes the upper layer's group, as the layer inserted in the first pass does.
                insertedLayer.setGroup(group1.getGroup());

                for (int groupIndex = pathRanking.size() - 1; groupIndex >= 0; groupIndex--) {
                    NodeGroup current = (NodeGroup) pathRanking.get(groupIndex);
                    boolean simpleChain = isSimpleChain(current, statuses);
                    rightPaths.add(current);
                    Node groupNode = group.createNode(insertedLayer, current.key);
                    current.node = groupNode;
                    leftPathByRank.put(groupNode, current);

                    // Groups of the same key are linked through source and next, but no edge joins
                    // them yet; the walk below makes those edges when an original needs them.
                    NodeGroup previous = (NodeGroup) rightPathCache.get(current.key);
                    if (previous != null) {
                        previous.next = current;
                        current.source = previous;
                    }
                    rightPathCache.put(current.key, current);

                    LayerPartition lp1 = null;
                    LayerPartition lp2 = null;
                    LayerPartition rp1 = null;
                    LayerPartition rp2 = null;
                    Edge newEdge = null;

                    // bendsAbove gathers the up-facing bends of every edge sharing the current
                    // link to a target; the other two lists hold one edge's bends.
                    bendsAbove.clear();
                    for (ListNode edgeNode = current.edges.firstCell(); edgeNode != null; edgeNode = edgeNode.next()) {
                        bendsMidlle.clear();
                        bendsBelow.clear();
                        Edge edge = (Edge) edgeNode.value();
                        Node node = edge.target();

                        // A new link from the group node starts each time the target changes;
                        // edges into one target share it, since the collection loop put them next
                        // to each other.
                        if ((newEdge == null) || (node != newEdge.target())) {
                            if ((bendsAbove.size() > 0) && (newEdge != null)) {
                                swimlanePartition.setValue(newEdge, (BendPoint[]) bendsAbove.toArray(new BendPoint[bendsAbove.size()]));
                                bendsAbove.clear();
                            }

                            newEdge = group.createLinkEdge(groupNode, node, edge, false, true);
                            balanceX(newEdge, edge, wrapper, group);
                            balanceY(newEdge, edge, wrapper, group);
                            balanceLevel(newEdge, edge, wrapper, group);
                            addToChain(newEdge, edge);
                            if (simpleChain) {
                                statuses.set(newEdge, EdgeStatus.FIXED);
                            }

                            if (layered) {
                                ItemData item = wrapper.getNodeData(node);
                                if (item != null) {
                                    LayerPartition range = item.getPartition();
                                    if (range != null) {
                                        int partitionIndex = range.getIndex();
                                        if ((rp1 == null) || (rp1.getIndex() > partitionIndex)) {
                                            rp1 = range;
                                        }
                                        if ((rp2 == null) || (rp2.getIndex() < partitionIndex)) {
                                            rp2 = range;
                                        }
                                    }
                                }
                            }
                        } else {
                            balanceX(newEdge, edge, wrapper, group);
                            balanceY(newEdge, edge, wrapper, group);
                            balanceLevel(newEdge, edge, wrapper, group);
                            addToChain(newEdge, edge);
                        }

                        if (swimlanePartition != null) {
                            BendPoint[] bends = (BendPoint[]) bendPoints.get(edge);
                            if ((bends != null) && (bends.length > 0)) {
                                for (int k = bends.length - 1; k >= 0; k--) {
                                    boolean flipped = ItemEditorBase.isFlipped(wrapper, itemEditor, edge, bends[k]);
                                    PortDirection direction = bends[k].direction();

                                    // Up-facing bends go with the target-side link, down-facing
                                    // ones with the source side, and the rest in between.
                                    if ((!flipped && (direction.pointsUp() || direction.allowsUp())) ||
                                            (flipped && (direction.pointsDown() || direction.allowsDown()))) {
                                        bendsAbove.add(bends[k]);
                                    } else if ((!flipped && (direction.pointsDown() || direction.allowsDown())) ||
                                            (flipped && (direction.pointsUp() || direction.allowsUp()))) {
                                        bendsBelow.add(bends[k]);
                                    } else {
                                        bendsMidlle.add(bends[k]);
                                    }
                                }
                            }
                        }

                        Object spec = wrapper.getEdgeData(edge).getSourceGroup();
                        NodeGroup chainGroup = current;

                        // With no source group the edge enters the group node straight from its
                        // source; its down-facing bends come first on that edge, then the rest.
                        if (spec == null) {
                            Edge extraEdge = group.createLinkEdge(edge.source(), chainGroup.node, edge, true, false);

                            balanceX(extraEdge, edge, wrapper, group);
                            balanceY(extraEdge, edge, wrapper, group);
                            balanceLevel(extraEdge, edge, wrapper, group);
                            addToChain(extraEdge, edge);
                            if (statuses != null) {
                                statuses.set(extraEdge, (EdgeStatus) statuses.get(edge));
                            }

                            chainGroup.replacements.put(edge, extraEdge);
                            if (bendsMidlle.size() > 0) {
                                if (bendsBelow.size() > 0) {
                                    bendsBelow.addAll(bendsMidlle);
                                    swimlanePartition.setValue(extraEdge, (BendPoint[]) bendsBelow.toArray(new BendPoint[bendsBelow.size()]));
                                } else {
                                    swimlanePartition.setValue(extraEdge, (BendPoint[]) bendsMidlle.toArray(new BendPoint[bendsMidlle.size()]));
                                }
                            } else if (bendsBelow.size() > 0) {
                                swimlanePartition.setValue(extraEdge, (BendPoint[]) bendsBelow.toArray(new BendPoint[bendsBelow.size()]));
                            }
                        } else {
                            // walk up the chain of lower groups until the layer below the matching upper group
                            NodeGroup upperGroup = (NodeGroup) leftPathCache.get(spec);
                            int upperLayer = wrapper.getNodeData(upperGroup.node).getLayer();
                            // Each step goes back one group of the same key while that group lies
                            // below the upper group's layer. The joining edge is made the first
                            // time and only raised later. Example: upper group on layer 3, lower
                            // groups on 5, 7 and 9, current at 9; the edges 7→9 and 5→7 are made
                            // and the walk stops at 5.
                            while ((chainGroup.source != null) && (wrapper.getNodeData(chainGroup.source.node).getLayer() > upperLayer)) {
                                if (chainGroup.incoming == null) {
                                    // The later group's incoming edge and the earlier group's
                                    // outgoing edge are one edge.
                                    chainGroup.incoming = chainGroup.source.outgoing = group.createEdge(chainGroup.source.node, chainGroup.node, edge);

                                    balanceX(chainGroup.incoming, edge, wrapper, group);
                                    balanceY(chainGroup.incoming, edge, wrapper, group);
                                    balanceLevel(chainGroup.incoming, edge, wrapper, group);
                                    addToChain(chainGroup.incoming, edge);
                                    if (simpleChain) {
                                        statuses.set(chainGroup.incoming, EdgeStatus.FIXED);
                                    }
                                } else {
                                    balanceX(chainGroup.incoming, edge, wrapper, group);
                                    balanceY(chainGroup.incoming, edge, wrapper, group);
                                    balanceLevel(chainGroup.incoming, edge, wrapper, group);
                                    addToChain(chainGroup.incoming, edge);
                                }

                                chainGroup = chainGroup.source;
                            }

                            // An edge from the upper group node to where the walk stopped may
                            // already exist for an earlier original. It is then shared, and its
                            // stored bends are added after this edge's middle bends.
                            Edge extraEdge = upperGroup.node.edgeTo(chainGroup.node);
                            if (extraEdge == null) {
                                extraEdge = group.createEdge(upperGroup.node, chainGroup.node, edge);
                                balanceX(extraEdge, edge, wrapper, group);
                                balanceY(extraEdge, edge, wrapper, group);
                                balanceLevel(extraEdge, edge, wrapper, group);
                                addToChain(extraEdge, edge);

                                if (simpleChain) {
                                    statuses.set(extraEdge, EdgeStatus.FIXED);
                                }

                                if (bendsMidlle.size() > 0) {
                                    swimlanePartition.setValue(extraEdge, (BendPoint[]) bendsMidlle.toArray(new BendPoint[bendsMidlle.size()]));
                                }
                            } else {
                                balanceX(extraEdge, edge, wrapper, group);
                                balanceY(extraEdge, edge, wrapper, group);
                                balanceLevel(extraEdge, edge, wrapper, group);
                                addToChain(extraEdge, edge);

                                if (bendsMidlle.size() > 0) {
                                    BendPoint[] bends = (BendPoint[]) swimlanePartition.get(extraEdge);
                                    if (bends != null) {
                                        for (int k = bends.length - 1; k >= 0; k--) {
                                            bendsMidlle.add(bends[k]);
                                        }
                                    }
                                    swimlanePartition.setValue(extraEdge, (BendPoint[]) bendsMidlle.toArray(new BendPoint[bendsMidlle.size()]));
                                }
                            }

                            // Both groups record the edge as this original's replacement, so the
                            // out-edge walk in routeEdges steps onto it while findPeerLeft stops
                            // there.
                            upperGroup.replacements.put(edge, extraEdge);
                            chainGroup.replacements.put(edge, extraEdge);

                            upperGroup.pending.remove(edge);
                            upperGroup.pendingSet.remove(edge);
                            // Once the upper group has no pending edge left, its key leaves the
                            // cache, so a later group of that key starts fresh.
                            if (upperGroup.pending.isEmpty()) {
                                leftPathCache.remove(spec);
                            }
                        }

                        // Source partitions are read once per edge here, target partitions once
                        // per distinct target above.
                        if (layered) {
                            ItemData item = wrapper.getNodeData(edge.source());

                            if (item != null) {
                                LayerPartition range = item.getPartition();

                                if (range != null) {
                                    int partitionIndex = range.getIndex();

                                    if ((lp1 == null) || (lp1.getIndex() > partitionIndex)) {
                                        lp1 = range;
                                    }
                                    if ((lp2 == null) || (lp2.getIndex() < partitionIndex)) {
                                        lp2 = range;
                                    }
                                }
                            }
                        }

                        if (edgeSet.add(edge)) {
                            orderedEdges.add(edge);
                        }
                    }

                    if ((bendsAbove.size() > 0) && (newEdge != null)) {
                        swimlanePartition.setValue(newEdge, (BendPoint[]) bendsAbove.toArray(new BendPoint[bendsAbove.size()]));
                        bendsAbove.clear();
                    }

                    if (layered) {
                        // The middle of the source range, clamped into the target range. Example:
                        // sources in partitions 1 and 5 give 3, and targets in 4 to 6 raise it to
                        // 4.
                        int i4 = -1;
                        if (lp1 != null) {
                            i4 = (lp1.getIndex() + lp2.getIndex()) / 2;
                            if (rp1 != null) {
                                if (i4 < rp1.getIndex()) {
                                    i4 = rp1.getIndex();
                                } else if (i4 > rp2.getIndex()) {
                                    i4 = rp2.getIndex();
                                }
                            }
                        } else if (rp1 != null) {
                            i4 = rp1.getIndex();
                        }

                        if (i4 > -1) {
                            LayerPartition range = callback.getPartition(i4);
                            if (range != null) {
                                EdgeSink store = (EdgeSink) wrapper.getNodeData(groupNode);
                                store.addGroup(range);
                            }
                        }
                    }
                }
            }
        }

        // Removed in reverse order of first sight; routeEdges restores them later.
        for (int idx = orderedEdges.size() - 1; idx >= 0; idx--) {
            dc.removeEdge((Edge) orderedEdges.get(idx));
        }
    }

    /**
     * Drops what routeLayers built, while the callback and side settings stay. routeEdges needs a
     * new routeLayers after this, and getChain returns null until then.
     */
    public void reset() {
        rightPathByRank = null;
        leftPathByRank = null;

        leftPaths = null;
        rightPaths = null;

        chainMap = null;
    }

    /**
     * Raises the link's x to the original's when the original's is larger and never lowers it, so
     * a link shared by originals at x 3 and 7 ends at 7 in either order.
     */
    private static void balanceX(Edge newEdge, Edge edge, NodeWrapper wrapper, EdgeRouteListener listener) {
        double nodeX1 = wrapper.getEdgeData(edge).getX();
        if (nodeX1 > wrapper.getEdgeData(newEdge).getX()) {
            listener.setX(newEdge, nodeX1);
        }
    }

    /**
     * The same raise-only rule for y.
     */
    private static void balanceY(Edge newEdge, Edge edge, NodeWrapper wrapper, EdgeRouteListener listener) {
        double nodeY1 = wrapper.getEdgeData(edge).getY();
        if (nodeY1 > wrapper.getEdgeData(newEdge).getY()) {
            listener.setY(newEdge, nodeY1);
        }
    }

    /**
     * The same raise-only rule for the level.
     */
    private static void balanceLevel(Edge newEdge, Edge edge, NodeWrapper wrapper, EdgeRouteListener listener) {
        int nodeLevel1 = wrapper.getEdgeData(edge).getLevel();
        if (nodeLevel1 > wrapper.getEdgeData(newEdge).getLevel()) {
            listener.setLevel(newEdge, nodeLevel1);
        }
    }

    /**
     * Whether the edge's descriptor constraint is in state 1 or 2; false when the wrapper, the
     * edge data or the descriptor is missing.
     */
    private static boolean isFixed(NodeWrapper wrapper, Edge edge) {
        if ((wrapper != null) && (wrapper.getEdgeData(edge) != null) && (wrapper.getEdgeData(edge).getDescriptor() != null)) {
            byte state = wrapper.getEdgeData(edge).getDescriptor().getConstraint().getState();
            return (state == 1) || (state == 2);
        }
        return false;
    }

    /**
     * Rebuilds each replaced original's path from the laid-out links. It first walks the out-edge
     * groups from source toward target, then the in-edge groups from target back toward source,
     * appending to what the first walk left. Last it deletes the group nodes still in the context.
     * An edge met in both walks is restored and cleared by the first and only extended by the
     * second.
     */
    void routeEdges(DvsContext dc) {
        ArrayList edges = new ArrayList(50);

        for (ListNode cursor = leftPaths.firstCell(); cursor != null; cursor = cursor.next()) {
            NodeGroup group = (NodeGroup) cursor.value();
            for (ListNode edgeCell = group.edges.firstCell(); edgeCell != null; edgeCell = edgeCell.next()) {
                Edge edge = (Edge) edgeCell.value();
                SegmentList pathList;

                // An original removed by routeLayers comes back with no bends, so its path is
                // built only from the links.
                if (!dc.containsEdge(edge)) {
                    dc.restoreEdge(edge);
                    pathList = dc.getEdgeLayout(edge);
                    pathList.clearPoints();
                } else {
                    pathList = dc.getEdgeLayout(edge);
                }

                // collect the points of the replacement edges from source to target
                Edge e2 = group.node.edgeFrom(edge.source());
                edges.clear();
                while (e2 != null) {
                    SegmentList pathList2 = dc.getEdgeLayout(e2);

                    // At the edge's own ends the link's end points are copied; between two group
                    // nodes the group node's location becomes a bend.
                    if (e2.source() == edge.source()) {
                        pathList.setSourcePoint(pathList2.getSourcePoint());
                    } else {
                        edges.add(dc.getSourceLocation(e2));
                    }

                    for (int idx = 0; idx < pathList2.pointCount(); idx++) {
                        edges.add(pathList2.getPoint(idx));
                    }

                    if (e2.target() == edge.target()) {
                        pathList.setTargetPoint(pathList2.getTargetPoint());
                    } else {
                        edges.add(dc.getTargetLocation(e2));
                    }

                    // The next link is this group's replacement for the edge, else its outgoing
                    // link to the next group of the key; null at the target or past the out-edge
                    // groups.
                    e2 = findPeerRight(e2.target(), edge);
                }

                // Consecutive equal points are dropped, starting from the source location, so a
                // point where one link ends and the next begins is added once.
                Location ref = dc.getSourceLocation(edge);
                for (int idx = 0; idx < edges.size(); idx++) {
                    Location x2 = (Location) edges.get(idx);

                    if (!ref.equals(x2)) {
                        pathList.addPoint(x2.x, x2.y);
                    }

                    ref = x2;
                }
            }
        }

        for (ListNode cursor = rightPaths.firstCell(); cursor != null; cursor = cursor.next()) {
            NodeGroup group = (NodeGroup) cursor.value();
            for (ListNode edgeCell = group.edges.firstCell(); edgeCell != null; edgeCell = edgeCell.next()) {
                Edge edge = (Edge) edgeCell.value();
                SegmentList pathList;

                if (!dc.containsEdge(edge)) {
                    dc.restoreEdge(edge);
                    pathList = dc.getEdgeLayout(edge);
                    pathList.clearPoints();
                } else {
                    pathList = dc.getEdgeLayout(edge);
                }

                // collect the points of the replacement edges from target back to source
                Edge e2 = group.node.edgeTo(edge.target());
                edges.clear();
                while (e2 != null) {
                    SegmentList pathList2 = dc.getEdgeLayout(e2);

                    if (e2.target() == edge.target()) {
                        pathList.setTargetPoint(pathList2.getTargetPoint());
                    } else {
                        edges.add(dc.getTargetLocation(e2));
                    }

                    // Bends are read backward so the list runs target to source; it is reversed
                    // again when appended.
                    for (int idx = pathList2.pointCount() - 1; idx >= 0; idx--) {
                        edges.add(pathList2.getPoint(idx));
                    }

                    if (e2.source() == edge.source()) {
                        pathList.setSourcePoint(pathList2.getSourcePoint());
                    } else {
                        edges.add(dc.getSourceLocation(e2));
                    }

                    e2 = findPeerLeft(e2.source(), edge);
                }

                // Comparison starts at the last point the first walk added, so no point repeats;
                // with no points it starts at the source location.
                Location ref;
                if (pathList.pointCount() > 0) {
                    ref = pathList.getPoint(pathList.pointCount() - 1);
                } else {
                    ref = dc.getSourceLocation(edge);
                }

                for (int idx2 = edges.size() - 1; idx2 >= 0; idx2--) {
                    Location x2 = (Location) edges.get(idx2);

                    if (!ref.equals(x2)) {
                        pathList.addPoint(x2.x, x2.y);
                    }

                    ref = x2;
                }
            }
        }

        // Group nodes go only after all paths are built, since building reads their locations; a
        // node already gone is skipped.
        for (ListNode cursor = leftPaths.firstCell(); cursor != null; cursor = cursor.next()) {
            Node node = ((NodeGroup) cursor.value()).node;
            if (dc.containsNode(node)) {
                dc.removeNode(node);
            }
        }

        for (ListNode cursor = rightPaths.firstCell(); cursor != null; cursor = cursor.next()) {
            Node node = ((NodeGroup) cursor.value()).node;
            if (dc.containsNode(node)) {
                dc.removeNode(node);
            }
        }
    }

    /**
     * Near-vertical and moving up, toward smaller y.
     */
    private static boolean isHigherStep(Location p1, Location p2) {
        return (isNearVertical(p1, p2) == true) && (p1.y > p2.y);
    }

    /**
     * Near-vertical and moving down, toward larger y.
     */
    private static boolean isLowerStep(Location p1, Location p2) {
        return (isNearVertical(p1, p2) == true) && (p1.y < p2.y);
    }

    /**
     * Example: (10, 0) to (10.3, 20) counts, (10, 0) to (10.6, 20) does not, and a zero-length
     * segment never counts because dx is not below dy.
     */
    private static boolean isNearVertical(Location p1, Location p2) {
        double dx = Math.abs(p1.getX() - p2.getX());
        double dy = Math.abs(p1.getY() - p2.getY());
        // x barely changes while y changes more
        return (dx < dy) && (dx < TOLERANCE);
    }

    /**
     * Example: (0, 5) to (20, 5.4) counts; a zero-length segment never counts.
     */
    private static boolean isNearHorizontal(Location p1, Location p2) {
        double dx = Math.abs(p1.getX() - p2.getX());
        double dy = Math.abs(p1.getY() - p2.getY());
        // y barely changes while x changes more
        return (dx > dy) && (dy < TOLERANCE);
    }

    /**
     * Smooths only edges that are not ignored, span layers, belong to a source or target group,
     * and pass isFixed.
     */
    void smoothAll(DvsContext dc, NodeWrapper wrapper, EdgeScale scale) {
        Cursor2 cursor = dc.edges();
        while (cursor.ok()) {
            Edge edge = cursor.edge();
            NodeLayoutData data = wrapper.getEdgeData(edge);

            if (!edge.isIgnored() &&
                    !sameRank(edge, wrapper) &&
                    ((data.getSourceGroup() != null) || (data.getTargetGroup() != null)) &&
                    isFixed(wrapper, edge)) {
                smoothEdge(edge, dc, wrapper, scale);
            }
            cursor.next();
        }
    }

    /**
     * Whether both ends sit on the same layer; such edges are not smoothed.
     */
    static boolean sameRank(Edge edge, NodeWrapper wrapper) {
        return wrapper.getNodeData(edge.source()).getLayer() == wrapper.getNodeData(edge.target()).getLayer();
    }

    /**
     * Appends unless equal to the last point, so repeated corners collapse.
     */
    private static void addPoint(Point p, Location p1) {
        if ((p.isEmpty()) ||
                ((p.last().equals(p1) == false))) {
            p.add(p1);
        }
    }

    /**
     * The same rule as addPoint for raw coordinates, compared exactly; a new Location is made only
     * when kept.
     */
    private static void addCoord(Point p, double x, double y) {
        Location p1 = (Location) p.last();
        if ((p1 == null) ||
                (p1.x != x) ||
                (p1.y != y)) {
            p.add(new Location(x, y));
        }
    }

    /**
     * Rebuilds the path with corners cut by k. A window p0 (last kept point or cut end), p1, p2,
     * p3 slides along the points; it drops middle points of horizontal runs, cuts a
     * vertical-horizontal corner when both legs are long enough, and turns a down-across-down jog
     * into a chamfered step. Paths of fewer than four points stay as they are.
     */
    private static void smoothEdge(Edge edge, DvsContext dc, NodeWrapper wrapper, EdgeScale scale) {
        Location[] points = dc.getPath(edge).getPoints();

        if (points.length < 4) {
            return;
        }

        // scaled offset derived from the edge thickness
        double k = scale.scale(DebugFlags.getThickness(wrapper.getEdgeData(edge)) / SQRT_2);
        Point p = new Point();
        Location p0 = points[0];
        Location p1;
        Location p2 = null;
        // Set when a horizontal run is merged, so the next pass keeps the current p1 instead of
        // reading the next point.
        boolean reuseNext = false;
        // The window needs two points ahead of p1; the final pass also writes the tail.
        for (int idx = 1; idx + 2 < points.length; idx++) {
            if (reuseNext == false) {
                p1 = points[idx];
            } else {
                p1 = p2;
            }
            p2 = points[idx + 1];
            Location p3 = points[idx + 2];
            reuseNext = false;

            boolean handled = false;
            // Two near-vertical legs. Going down twice writes p0 and moves on to p1; down then up
            // writes p0 but passes over p1; any other pair passes over p1 and writes nothing.
            if ((isNearVertical(p0, p1) == true) &&
                    (isNearVertical(p1, p2) == true)) {
                if ((isLowerStep(p0, p1) == true) &&
                        (isLowerStep(p1, p2) == true)) {
                    addPoint(p, p0);
                    p0 = p1;
                } else if ((isLowerStep(p0, p1) == true) &&
                        (isHigherStep(p1, p2) == true)) {
                    addPoint(p, p0);
                }

                handled = true;
            } else if ((isNearHorizontal(p1, p2) == true) &&
                    (isNearHorizontal(p2, p3) == true)) {
                // Two near-horizontal legs after p1: p2 is dropped and p1 is carried into the next
                // pass, so a straight run keeps only its ends.
                p2 = p1;
                reuseNext = true;
                handled = true;
            } else if ((isNearVertical(p0, p1) == true) &&
                    (isNearHorizontal(p1, p2) == true)) {
                // A downward leg into the corner may be the first half of a down-across-down jog.
                if (isLowerStep(p0, p1) == true) {
                    // A short up-then-down after the horizontal leg is folded away by taking the
                    // point after it as p3.
                    Location p6 = (idx + 3 < points.length) ?
                            points[idx + 3] : null;
                    if ((isHigherStep(p2, p3) == true) &&
                            (p6 != null) &&
                            (isLowerStep(p3, p6) == true)) {
                        p3 = p6;
                        idx++;
                    }

                    // dy is the shorter of the two vertical legs and dx the horizontal one.
                    double dy = Math.min(Math.abs(p0.y - p1.y), Math.abs(p2.y - p3.y));
                    double dx = Math.abs(p1.x - p2.x);
                    if (isLowerStep(p2, p3) == true) {
                        // Room for a full cut at both corners. Example: p0 (0,0), p1 (0,20), p2
                        // (30,20), p3 (30,50) with k 3 give dx 30 ≥ 7 and dy 20 ≥ 4, so (0,17),
                        // (3,20), (27,20) and (30,23) replace the corners.
                        if ((dx >= k * 2.0D + 1.0D) && (dy >= k + 1.0D)) {
                            addPoint(p, p0);
                            p0 = addBend(p, p1, p2, k);
                            // p2 is used up, so the window skips a point.
                            idx++;
                            handled = true;
                        } else {
                            // If half the horizontal leg fits in the vertical, each corner is cut
                            // at 45 degrees by dx/2. Example: p2 at (6,20) gives dx2 3, the point
                            // (0,17) and a new start at (6,23).
                            double dx2 = dx / 2.0D;
                            if (dx2 <= dy) {
                                addPoint(p, p0);
                                addCoord(p, p1.x, p1.y - dx2);
                                p0 = new Location(p2.x, p2.y + dx2);
                                idx++;
                                handled = true;
                            } else if ((dy > 2.0D) && (dx > 2.0D)) {
                                dx = Math.min(dx / 2.0D - 1.0D, dy - 1.0D);
                                addPoint(p, p0);
                                p0 = addBend(p, p1, p2, dx / 2.0D);
                                idx++;
                                handled = true;
                            }
                        }
                    }
                }

                // With no jog cut, a plain corner is cut by k when the vertical leg is at least 2k
                // and the horizontal at least 3k. Example: p0 (0,0), p1 (0,10), p2 (20,10) with k
                // 2 give (0,8) and then (2,10).
                if ((handled == false) && (Math.abs(p0.y - p1.y) >= 2.0D * k) && (Math.abs(p1.x - p2.x) >= 3.0D * k)) {
                    addPoint(p, p0);

                    if (p0.y < p1.y) {
                        addCoord(p, p1.x, p1.y - k);
                        // With the debug flag on, a second point k past the corner is added as
                        // well.
                        if (DebugFlags.ENABLED) {
                            addCoord(p, p1.x, p1.y + k);
                        }
                    } else {
                        addCoord(p, p1.x, p1.y + k);
                    }

                    if (p1.x < p2.x) {
                        p0 = new Location(p1.x + k, p1.y);
                    } else {
                        p0 = new Location(p1.x - k, p1.y);
                    }

                    addPoint(p, p0);
                    handled = true;
                }
            } else if ((isNearHorizontal(p0, p1) == true) &&
                    (isNearVertical(p1, p2) == true) &&
                    (Math.abs(p0.x - p1.x) > 2.0D * k) &&
                    (Math.abs(p1.y - p2.y) > 3.0D * k)) {
                addPoint(p, p0);

                if (p0.x < p1.x) {
                    addCoord(p, p1.x - k, p1.y);
                    if (DebugFlags.ENABLED) {
                        addCoord(p, p1.x + k, p1.y);
                    }
                } else {
                    addCoord(p, p1.x + k, p1.y);
                }

                if (p1.y < p2.y) {
                    p0 = new Location(p1.x, p1.y + k);
                } else {
                    p0 = new Location(p1.x, p1.y - k);
                }

                addPoint(p, p0);
                handled = true;
            }

            // An unmatched window writes p0 and moves on to p1.
            if (handled == false) {
                addPoint(p, p0);
                p0 = p1;
            }

            // Only the final pass gets here. It writes the current start, the next point and,
            // unless an inner step moved idx past it, the one after, so the path still ends at its
            // last point.
            if (idx + 3 >= points.length) {
                addPoint(p, p0);
                addPoint(p, points[idx + 1]);
                if (idx + 2 < points.length) {
                    addPoint(p, points[idx + 2]);
                }
            }
        }

        // The smoothed list replaces the edge's path.
        dc.setPath(edge, p);
    }

    /**
     * Cuts both corners of a down-across-down jog by dx: a point dx above p1, one dx past p1 along
     * the horizontal, one dx short of p2, and the returned point dx below p2, which becomes the
     * next p0.
     */
    private static Location addBend(Point p, Location p1, Location p2, double dx) {
        addCoord(p, p1.x, p1.y - dx);

        if (p1.x < p2.x) {
            addCoord(p, p1.x + dx, p1.y);
            addCoord(p, p2.x - dx, p2.y);
            if (DebugFlags.ENABLED) {
                addCoord(p, p1.x - dx, p1.y);
                addCoord(p, p2.x + dx, p2.y);
            }
        } else {
            addCoord(p, p1.x - dx, p1.y);
            addCoord(p, p2.x + dx, p2.y);
        }

        Location p0 = new Location(p2.x, p2.y + dx);

        addPoint(p, p0);
        return p0;
    }

    /**
     * Gives the next link after the node when walking from source to target; null at the target or
     * when the node is not an out-edge group node.
     */
    private Edge findPeerRight(Node node, Edge source) {
        if (node == source.target()) {
            return null;
        }

        NodeGroup peerGroup = (NodeGroup) rightPathByRank.get(node);
        if (peerGroup == null) {
            return null;
        }
        // The group's own replacement for this edge comes first; without one, the edge goes on to
        // the next group of the key.
        Edge peer = (Edge) peerGroup.replacements.get(source);
        if (peer == null) {
            peer = peerGroup.outgoing;
        }

        return peer;
    }

    /**
     * Mirrors findPeerRight, walking from target toward source over the in-edge groups.
     */
    private Edge findPeerLeft(Node node, Edge source) {
        if (node == source.source()) {
            return null;
        }

        NodeGroup peerGroup = (NodeGroup) leftPathByRank.get(node);
        if (peerGroup == null) {
            return null;
        }
        Edge peer = (Edge) peerGroup.replacements.get(source);
        if (peer == null) {
            peer = peerGroup.incoming;
        }

        // A link coming from an out-edge group node ends the walk, because the first walk of
        // routeEdges already placed that part.
        if ((peer != null) && (rightPathByRank.containsKey(peer.source()) == true)) {
            return null;
        }

        return peer;
    }
}
