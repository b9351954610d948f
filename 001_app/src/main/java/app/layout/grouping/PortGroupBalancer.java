/*
 * Turns port groups into shared port constraints. Edges at one node with the same port-group id
 * form a group whose master edge decides the side for all members and, for strong constraints, the
 * exact port point. The constructor captures the port-group providers already installed.
 * installProviders may replace them with edge-group based ones, and restoreProviders puts the
 * captured ones back. prepareGroups fills the per-node edgeGroups map and publishes two
 * master-edge maps, which assignPortConstraints then consumes and removes, so prepareGroups must
 * run first. assignGroupConstraints is a separate pass for nodes with a span in NodeSpans, and it
 * also adjusts the edge end marks it is given.
 */
package app.layout.grouping;

import app.geom.Location;
import app.reflect.ValueReader;
import app.reflect.Edge;
import graphlib.base.EdgeCursor;
import graphlib.base.EdgeList;
import graph.base.EdgeMap;
import graph.base.Node;
import app.reflect.ListCursor;
import graph.base.NodeMap;
import app.layout.LayoutGraph;
import app.layout.PortCandidateKeys;
import app.layout.PortConstraint;
import app.layout.PortConstraintKeys;
import app.layout.engine.LayoutEngineKeys;
import app.util.Maps;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

class PortGroupBalancer {

    /**
     * Data provider keys under which prepareGroups registers the two edge-to-master-edge maps;
     * assignPortConstraints removes both when it finishes.
     */
    static final Object SOURCE_MASTER_EDGE_KEY = "PortGroupHelper.SOURCE_PORT_GROUP_MASTER_EDGE_DPKEY";

    static final Object TARGET_MASTER_EDGE_KEY = "PortGroupHelper.TARGET_PORT_GROUP_MASTER_EDGE_DPKEY";

    private final LayoutGraph graph;

    /**
     * Port-group providers found at construction, possibly null. restoreProviders reinstates them
     * and the static getters return them.
     */
    private final ValueReader sourcePortGroups;

    private final ValueReader targetPortGroups;

    // node -> list of the edge groups at that node
    private final NodeMap edgeGroups;

    /**
     * Takes a snapshot of the providers before installProviders can overwrite them, so the
     * balancer must be built before installProviders is called.
     */
    public PortGroupBalancer(LayoutGraph graph) {
        this.graph = graph;
        this.sourcePortGroups = graph.getDataProvider(PortConstraintKeys.SOURCE_PORT_GROUP_KEY);
        this.targetPortGroups = graph.getDataProvider(PortConstraintKeys.TARGET_PORT_GROUP_KEY);
        this.edgeGroups = Maps.createNodeMap();
    }

    /**
     * A slot is changed only when it now holds a non-null provider other than the captured one. It
     * is then reset to the captured provider, or removed when nothing was captured; an empty slot
     * stays empty.
     */
    public void restoreProviders() {
        boolean flag = LayoutUtil.FLAG;
        ValueReader currentSource = graph.getDataProvider(PortConstraintKeys.SOURCE_PORT_GROUP_KEY);
        if (currentSource != null && currentSource != sourcePortGroups) {
            if (sourcePortGroups == null) {
                graph.removeDataProvider(PortConstraintKeys.SOURCE_PORT_GROUP_KEY);
                if (flag) {
                    graph.addDataProvider(PortConstraintKeys.SOURCE_PORT_GROUP_KEY, sourcePortGroups);
                }
            } else {
                graph.addDataProvider(PortConstraintKeys.SOURCE_PORT_GROUP_KEY, sourcePortGroups);
            }
        }
        ValueReader currentTarget = graph.getDataProvider(PortConstraintKeys.TARGET_PORT_GROUP_KEY);
        if (currentTarget != null && currentTarget != targetPortGroups) {
            if (targetPortGroups == null) {
                graph.removeDataProvider(PortConstraintKeys.TARGET_PORT_GROUP_KEY);
                if (!flag) {
                    return;
                }
            }
            graph.addDataProvider(PortConstraintKeys.TARGET_PORT_GROUP_KEY, targetPortGroups);
        }
    }

    // edge groups also act as port groups
    public void installProviders() {
        boolean flag = LayoutUtil.FLAG;
        // When an edge-group provider exists, it is installed under the port-group key. It goes in
        // directly when no port-group provider was captured; otherwise it is wrapped in a provider
        // built from this balancer and the edge-group provider. Without an edge-group provider the
        // port-group slot is left as it is.
        ValueReader sourceEdgeGroups = graph.getDataProvider(PortConstraintKeys.SOURCE_EDGE_GROUP_KEY);
        if (sourceEdgeGroups != null) {
            ValueReader provider;
            if (sourcePortGroups == null && !flag) {
                provider = sourceEdgeGroups;
            } else {
                provider = new SourcePortGroupProvider(this, sourceEdgeGroups);
            }
            graph.addDataProvider(PortConstraintKeys.SOURCE_PORT_GROUP_KEY, provider);
        }
        ValueReader targetEdgeGroups = graph.getDataProvider(PortConstraintKeys.TARGET_EDGE_GROUP_KEY);
        if (targetEdgeGroups != null) {
            ValueReader provider;
            if (targetPortGroups == null && !flag) {
                provider = targetEdgeGroups;
            } else {
                provider = new TargetPortGroupProvider(this, targetEdgeGroups);
            }
            graph.addDataProvider(PortConstraintKeys.TARGET_PORT_GROUP_KEY, provider);
        }
    }

    public void assignPortConstraints(LayoutData data, PortConstraintAssigner assigner) {
        boolean flag = LayoutUtil.FLAG;
        // Nothing is done when neither port-group provider is present; in that case this method
        // also leaves the master-edge providers installed.
        ValueReader sourceGroups = graph.getDataProvider(PortConstraintKeys.SOURCE_PORT_GROUP_KEY);
        ValueReader targetGroups = graph.getDataProvider(PortConstraintKeys.TARGET_PORT_GROUP_KEY);
        if (sourceGroups == null && targetGroups == null) {
            return;
        }
        ListCursor nodes = graph.nodes();
        while (nodes.ok()) {
            Node node = nodes.node();
            List groups = (List) edgeGroups.get(node);
            if (flag) {
                return;
            }
            if (groups != null) {
                Iterator iterator = groups.iterator();
                while (iterator.hasNext()) {
                    EdgeGroup group = (EdgeGroup) iterator.next();
                    // A group of one edge keeps its own constraint; only groups of two or more
                    // share the master's constraint.
                    if (group.size() <= 1) {
                        continue;
                    }
                    Edge master = group.getMasterEdge();
                    PortConstraint constraint = computeConstraint(master, node, data, graph);
                    EdgeCursor edges = group.edges();
                    while (edges.ok()) {
                        Edge edge = edges.edge();
                        boolean atTarget = edge.target() == node;
                        if (edge != master && constraint.isStrong()) {
                            // strong constraints share the master edge's port location
                            Location port = master.target() == node ? graph.getTargetPoint(master) : graph.getSourcePoint(master);
                            if (atTarget) {
                                graph.setTargetPoint(edge, port);
                            } else {
                                graph.setSourcePoint(edge, port);
                            }
                        }
                        // Every member, the master included, gets the same constraint object
                        // through the assigner.
                        assigner.assign(edge, atTarget, constraint);
                        edges.next();
                    }
                }
            }
            nodes.next();
        }
        // Removing these providers ends the use of the maps that prepareGroups installed.
        graph.removeDataProvider(SOURCE_MASTER_EDGE_KEY);
        graph.removeDataProvider(TARGET_MASTER_EDGE_KEY);
    }

    /**
     * Returns the edge's own constraint at node when it names a fixed side. Otherwise it derives a
     * side from the opposite node and keeps strength only from a strong any-side constraint. An
     * opposite in a later layer gives side 2 and an earlier layer side 1. In the same layer the
     * side is 4 when node's centre x is smaller, else 8. Example: node in layer 3 and opposite in
     * layer 5 give delta 2, so side 2; same layer with centres 10 and 40 gives side 4; equal
     * centres give side 8.
     */
    private static PortConstraint computeConstraint(Edge edge, Node node, LayoutData data, LayoutGraph graph) {
        NodeLayoutData edgeData = data.getEdgeData(edge);
        PortConstraint constraint = edge.target() == node ? edgeData.getTargetPortConstraint() : edgeData.getSourcePortConstraint();
        if (constraint != null && !constraint.isAtAnySide()) {
            return constraint;
        }
        boolean strong = constraint != null && constraint.isAtAnySide() && constraint.isStrong();
        NodeData nodeData = data.getNodeData(node);
        Node opposite = edge.opposite(node);
        int layerDelta = data.getNodeData(opposite).getLayer() - nodeData.getLayer();
        if (layerDelta > 0) {
            return PortConstraint.create((byte) 2, strong);
        }
        if (layerDelta < 0) {
            return PortConstraint.create((byte) 1, strong);
        }
        if (graph.getCenterX(node) < graph.getCenterX(opposite)) {
            return PortConstraint.create((byte) 4, strong);
        }
        return PortConstraint.create((byte) 8, strong);
    }

    /**
     * Self-loops and ends without a port-group id get null and stay ungrouped. Otherwise the key
     * pairs node with the id found at the end of edge that touches node.
     */
    static GroupKey getGroupKey(Node node, Edge edge, LayoutData data) {
        if (edge.isSelfLoop()) {
            return null;
        }
        Object group = edge.target() == node ? data.getEdgeData(edge).getTargetPortGroup() : data.getEdgeData(edge).getSourcePortGroup();
        return group == null ? null : new GroupKey(node, group);
    }

    public void assignGroupConstraints(LayoutData data, PortConstraintAssigner assigner, NodeSpans spans,
            byte resolverMode, int resolverValue, EdgeMap targetEndMarks, EdgeMap sourceEndMarks) {
        boolean flag = LayoutUtil.FLAG;
        // Does nothing when spans are inactive. Once prepare has run, each of the two exits calls
        // release.
        if (!spans.isActive()) {
            return;
        }
        spans.prepare();
        EdgeMarker marker = EdgeMarker.get(graph);
        EdgeCursor edges = graph.edges();
        while (edges.ok()) {
            Edge edge = edges.edge();
            // Same-layer edges not flagged by the edge marker can get an end mark. The target end
            // is marked when the target has a span and the source lies within it. Otherwise the
            // source end is marked when the source has a span containing the target. A target-end
            // mark skips the source check.
            boolean sameLayer = EdgeRouter.sameRank(edge, data);
            boolean marked = marker != null && marker.isMarked(edge);
            Node source = edge.source();
            Node target = edge.target();
            check:
            {
                if (sameLayer && !marked) {
                    if (spans.hasSpan(target) && spans.isWithin(source, target)) {
                        targetEndMarks.setBool(edge, true);
                        if (!flag) {
                            break check;
                        }
                    }
                    if (spans.hasSpan(source) && spans.isWithin(target, source)) {
                        sourceEndMarks.setBool(edge, true);
                    }
                }
            }
            edges.next();
            if (flag) {
                break;
            }
        }
        ValueReader sourceGroups = graph.getDataProvider(PortConstraintKeys.SOURCE_PORT_GROUP_KEY);
        ValueReader targetGroups = graph.getDataProvider(PortConstraintKeys.TARGET_PORT_GROUP_KEY);
        // Marks set above stay set even when no port-group provider exists; only the grouping
        // below is skipped.
        if (sourceGroups == null && targetGroups == null) {
            spans.release();
            return;
        }
        ValueReader candidates = graph.getDataProvider(PortCandidateKeys.CANDIDATES_KEY);
        PortCandidateResolver resolver = new PortCandidateResolver(resolverMode, resolverValue, data, candidates);
        HashMap groupsByKey = new HashMap<>();
        ValueReader weights = graph.getDataProvider(LayoutEngineKeys.EDGE_WEIGHT_KEY);
        ListCursor nodes = graph.nodes();
        while (nodes.ok()) {
            Node node = nodes.node();
            if (flag) {
                break;
            }
            // Only nodes with a span are grouped here. Groups are listed in the order in which
            // their first edge appears at the node.
            if (spans.hasSpan(node)) {
                ArrayList<EdgeList> groups = new ArrayList<>();
                EdgeCursor nodeEdges = node.edges();
                while (nodeEdges.ok()) {
                    Edge edge = nodeEdges.edge();
                    GroupKey key = getGroupKey(node, edge, data);
                    if (key != null) {
                        EdgeList group = (EdgeList) groupsByKey.get(key);
                        if (group == null) {
                            group = new EdgeList();
                            groupsByKey.put(key, group);
                            groups.add(group);
                        }
                        group.add(edge);
                    }
                    nodeEdges.next();
                }
                NodeSpan span = spans.getSpan(node);
                for (EdgeList group : groups) {
                    if (group.size() <= 1) {
                        continue;
                    }
                    // The side comes from chooseSide and the layer from averageOppositeLayer. Both
                    // feed computeGroupConstraint, which reads the group's first edge.
                    byte side = chooseSide(group, node, data, spans, weights);
                    int layer = averageOppositeLayer(node, group, data, spans);
                    PortConstraint constraint = computeGroupConstraint(span, group.firstEdge(), data, resolver, layer, side);
                    HashSet edgeGroupIds = new HashSet<>();
                    EdgeList markedEdges = new EdgeList();
                    EdgeCursor groupEdges = group.edges();
                    while (groupEdges.ok()) {
                        Edge edge = groupEdges.edge();
                        boolean atTarget = edge.target() == node;
                        assigner.assign(edge, atTarget, constraint);
                        NodeLayoutData edgeData = data.getEdgeData(edge);
                        // Edge-group ids of unmarked ends are collected, and marked ends that have
                        // an id are set aside for the check below. An end with no edge-group id is
                        // never unmarked.
                        Object edgeGroupId = atTarget ? edgeData.getTargetEdgeGroup() : edgeData.getSourceEdgeGroup();
                        boolean isMarked = atTarget ? targetEndMarks.getBool(edge) : sourceEndMarks.getBool(edge);
                        if (edgeGroupId != null) {
                            if (isMarked) {
                                markedEdges.add(edge);
                            } else {
                                edgeGroupIds.add(edgeGroupId);
                            }
                        }
                        groupEdges.next();
                    }
                    // marked edges that share an edge group with unmarked ones lose their mark
                    if (!edgeGroupIds.isEmpty()) {
                        EdgeCursor marked = markedEdges.edges();
                        while (marked.ok()) {
                            Edge edge = marked.edge();
                            boolean atTarget = edge.target() == node;
                            if (edgeGroupIds.contains(atTarget ? data.getEdgeData(edge).getTargetEdgeGroup() : data.getEdgeData(edge).getSourceEdgeGroup())) {
                                if (atTarget) {
                                    targetEndMarks.setBool(edge, false);
                                } else {
                                    sourceEndMarks.setBool(edge, false);
                                }
                            }
                            marked.next();
                        }
                    }
                }
            }
            nodes.next();
        }
        spans.release();
    }

    /**
     * Returns at once with the side of the first member whose constraint is at north or south.
     * Otherwise each member casts a vote; when a weight provider exists, edges of weight 0 are
     * ignored. An opposite range wholly before the span votes upward and one wholly after votes
     * downward. Overlapping ranges vote by whether the end at node matches the edge direction,
     * with same-rank edges counting the other way round from other edges. Returns 1 for an upward
     * majority, 2 for a downward one and 0 on a tie. Example: span 4..6 with opposites in layers
     * 2, 2 and 8 gives 2 up and 1 down, so the result is 1.
     */
    private static byte chooseSide(EdgeList group, Node node, LayoutData data, NodeSpans spans, ValueReader weights) {
        boolean flag = LayoutUtil.FLAG;
        NodeSpan span = spans.getSpan(node);
        int firstLayer = span.first.getIndex();
        int lastLayer = span.last.getIndex();
        int upward = 0;
        int downward = 0;
        EdgeCursor edges = group.edges();
        while (edges.ok()) {
            Edge edge = edges.edge();
            NodeLayoutData edgeData = data.getEdgeData(edge);
            if (flag) {
                break;
            }
            boolean atTarget = edge.target() == node;
            PortConstraint constraint = atTarget ? edgeData.getTargetPortConstraint() : edgeData.getSourcePortConstraint();
            if (constraint != null && (constraint.isAtNorth() || constraint.isAtSouth())) {
                return constraint.getSide();
            }
            if (weights == null || weights.getDouble(edge) != 0.0) {
                boolean reversed = edgeData.isReversed();
                int[] range = getLayerRange(atTarget ? edge.source() : edge.target(), data, spans);
                if (range[1] < firstLayer) {
                    upward++;
                } else if (range[0] > lastLayer) {
                    downward++;
                } else if (EdgeRouter.sameRank(edge, data)) {
                    if (atTarget == !reversed) {
                        upward++;
                    } else {
                        downward++;
                    }
                } else if (atTarget == !reversed) {
                    downward++;
                } else {
                    upward++;
                }
            }
            edges.next();
        }
        if (upward > downward) {
            return 1;
        }
        if (upward < downward) {
            return 2;
        }
        return 0;
    }

    /**
     * Starts from the first edge's constraint at the spanned node. If the edge has none and the
     * resolver reports one, the resolver's candidate constraint is used instead. A fixed-side
     * constraint is returned as it is; otherwise a non-zero side from chooseSide wins. Only a zero
     * side falls back to the layer: before the span gives side 1, after it side 2, and inside it
     * the nearer span end. Example: span 4..8 with layer 5 gives distances 1 and 3, so side 1;
     * layer 6 ties at 2 and 2, so side 2.
     */
    private PortConstraint computeGroupConstraint(NodeSpan span, Edge edge, LayoutData data, PortCandidateResolver resolver, int layer, byte side) {
        NodeLayoutData edgeData = data.getEdgeData(edge);
        boolean atTarget = edge.target() == span.node;
        PortConstraint constraint = atTarget ? edgeData.getTargetPortConstraint() : edgeData.getSourcePortConstraint();
        if (constraint == null && resolver.hasConstraint(edge, atTarget)) {
            constraint = resolver.createConstraint(edge, graph, atTarget);
        }
        if (constraint != null && !constraint.isAtAnySide()) {
            return constraint;
        }
        boolean strong = constraint != null && constraint.isAtAnySide() && constraint.isStrong();
        if (side != 0) {
            return PortConstraint.create(side, strong);
        }
        int firstLayer = span.first.getIndex();
        int lastLayer = span.last.getIndex();
        if (layer < firstLayer) {
            return PortConstraint.create((byte) 1, strong);
        }
        if (layer > lastLayer) {
            return PortConstraint.create((byte) 2, strong);
        }
        return PortConstraint.create(Math.abs(firstLayer - layer) < Math.abs(lastLayer - layer) ? (byte) 1 : (byte) 2, strong);
    }

    /**
     * Averages one layer per member and rounds down. A single-layer opposite counts its layer, and
     * one starting at or after the span's last layer counts its first layer. One ending at or
     * before the span's first layer counts its last layer, and any other counts the midpoint of
     * its overlap with the span. Example: span 4..6 with opposites [2,2], [7,9] and [3,8] gives 2
     * + 7 + 5 = 14, and floor(14 / 3) = 4. An empty group gives 0.
     */
    private static int averageOppositeLayer(Node node, EdgeList group, LayoutData data, NodeSpans spans) {
        boolean flag = LayoutUtil.FLAG;
        if (group.isEmpty()) {
            return 0;
        }
        NodeSpan span = spans.getSpan(node);
        int firstLayer = span.first.getIndex();
        int lastLayer = span.last.getIndex();
        double sum = 0.0;
        EdgeCursor edges = group.edges();
        while (edges.ok()) {
            int[] range = getLayerRange(edges.edge().opposite(node), data, spans);
            if (flag) {
                return range[0];
            }
            if (range[0] == range[1]) {
                sum += range[0];
            } else if (range[0] >= lastLayer) {
                sum += range[0];
            } else if (range[1] <= firstLayer) {
                sum += range[1];
            } else {
                int max = Math.max(firstLayer, range[0]);
                sum += (Math.min(lastLayer, range[1]) + max) * 0.5;
            }
            edges.next();
        }
        return (int) Math.floor(sum / group.size());
    }

    // first and last layer of a node with a span, else its single layer twice
    private static int[] getLayerRange(Node node, LayoutData data, NodeSpans spans) {
        if (spans.hasSpan(node)) {
            NodeSpan span = spans.getSpan(node);
            return new int[]{span.first.getIndex(), span.last.getIndex()};
        }
        int layer = data.getNodeData(node).getLayer();
        return new int[]{layer, layer};
    }

    /**
     * Returns early, without installing the master-edge maps, when neither port-group provider is
     * present.
     */
    public void prepareGroups(LayoutData data) {
        boolean flag = LayoutUtil.FLAG;
        ValueReader sourceGroups = graph.getDataProvider(PortConstraintKeys.SOURCE_PORT_GROUP_KEY);
        ValueReader targetGroups = graph.getDataProvider(PortConstraintKeys.TARGET_PORT_GROUP_KEY);
        if (sourceGroups == null && targetGroups == null) {
            return;
        }
        EdgeMap sourceMasterEdges = Maps.createEdgeMap();
        graph.addDataProvider(SOURCE_MASTER_EDGE_KEY, sourceMasterEdges);
        EdgeMap targetMasterEdges = Maps.createEdgeMap();
        graph.addDataProvider(TARGET_MASTER_EDGE_KEY, targetMasterEdges);
        HashMap groupsByKey = new HashMap<>();
        ListCursor nodes = graph.nodes();
        while (nodes.ok()) {
            Node node = nodes.node();
            process:
            {
                // Only kind-0 nodes are grouped. Each of them gets a list in edgeGroups even when
                // it has no grouped edges, and assignPortConstraints later walks these lists.
                if (data.getNodeData(node).getKind() == 0) {
                    ArrayList groups = new ArrayList<>();
                    edgeGroups.set(node, groups);
                    EdgeCursor edges = node.edges();
                    while (edges.ok()) {
                        Edge edge = edges.edge();
                        GroupKey key = getGroupKey(node, edge, data);
                        if (flag) {
                            break process;
                        }
                        if (key != null) {
                            // groupsByKey is shared by all nodes; a group is created and added to
                            // this node's list only the first time its key is seen.
                            EdgeGroup group = (EdgeGroup) groupsByKey.get(key);
                            if (group == null) {
                                group = new EdgeGroup(node, data);
                                groupsByKey.put(key, group);
                                groups.add(group);
                            }
                            group.add(edge);
                        }
                        edges.next();
                    }
                    for (Object o : groups) {
                        EdgeGroup group = (EdgeGroup) o;
                        if (group.size() <= 1) {
                            continue;
                        }
                        // Each non-master member of a group of two or more is mapped to the
                        // master. It goes into one of the two maps depending on whether node is
                        // the member's target. The master itself and single-edge groups get no
                        // entry.
                        Edge master = group.getMasterEdge();
                        EdgeCursor groupEdges = group.edges();
                        while (groupEdges.ok()) {
                            Edge edge = groupEdges.edge();
                            if (edge != master) {
                                if (edge.target() == node) {
                                    sourceMasterEdges.set(edge, master);
                                } else {
                                    targetMasterEdges.set(edge, master);
                                }
                            }
                            groupEdges.next();
                        }
                    }
                }
                nodes.next();
            }
            if (flag) {
                break;
            }
        }
    }

    /**
     * Returns the provider captured at construction, not whatever is installed now.
     */
    static ValueReader getOriginalSourceProvider(PortGroupBalancer balancer) {
        return balancer.sourcePortGroups;
    }

    static ValueReader getOriginalTargetProvider(PortGroupBalancer balancer) {
        return balancer.targetPortGroups;
    }
}
