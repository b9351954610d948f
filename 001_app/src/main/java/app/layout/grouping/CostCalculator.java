/*
 * Scores each pair of neighbouring nodes in a layer by how far apart their edge chains end at a
 * shared real node, and stores the score on the left node of the pair. computeCosts allocates a
 * new double node map and fills it through fillCosts. getCost only reads that map, so computeCosts
 * must run before getCost, and reset sets the map back to null. fillCosts first links each segment
 * of a chain of kind-1 nodes to the chain's segments at its real endpoints, then walks every layer
 * left to right comparing neighbours.
 */
package app.layout.grouping;

import app.reflect.Edge;
import graph.base.EdgeCursor;
import app.reflect.ListCell;
import graph.base.Node;
import graph.base.NodeMap;
import app.layout.LayoutGraph;
import app.util.Maps;

class CostCalculator implements CostFunction {
    double weight;

    /**
     * Cost per node, -1.0 when the node got no pair cost; null until computeCosts runs and again
     * after reset.
     */
    private NodeMap costs;

    public CostCalculator() {
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void computeCosts(LayoutGraph graph, Layers layers, LayoutData data) {
        this.costs = Maps.createDoubleNodeMap(new double[graph.nodeCount()]);
        fillCosts(graph, layers, data, this.costs);
    }

    public void reset(LayoutGraph graph, Layers layers, LayoutData data) {
        this.costs = null;
    }

    private void fillCosts(LayoutGraph graph, Layers layers, LayoutData data, NodeMap costMap) {
        boolean flag = LayoutUtil.FLAG;
        // Both arrays are indexed by edge index and start with each edge pointing at itself, so an
        // edge outside any kind-1 chain resolves to itself. lastSegments leads to the segment
        // entering the chain's real end, and firstSegments to the segment leaving its real start.
        Edge[] lastSegments = new Edge[graph.edgeCount()];
        Edge[] firstSegments = new Edge[graph.edgeCount()];
        EdgeCursor edges = graph.edges();
        while (edges.ok()) {
            lastSegments[edges.edge().index()] = edges.edge();
            firstSegments[edges.edge().index()] = edges.edge();
            edges.next();
            if (flag) {
                break;
            }
        }
        // map every segment of a dummy chain to the chain's end segment at a real node
        for (int i = 0; i < layers.size(); i++) {
            for (ListCell cell = layers.getLayer(i).getNodes().firstCell(); cell != null; cell = cell.succ()) {
                Node node = (Node) cell.getInfo();
                // Every node starts at -1.0. The last node of each layer keeps that value, as does
                // any node whose right neighbour fails the checks below.
                costMap.setDouble(node, -1.0);
                if (data.getNodeData(node).getKind() != 1) {
                    // Walking out from a node that is not kind 1, each later segment of the chain
                    // is pointed at the first segment leaving this node. Walking in, each earlier
                    // segment is pointed at the segment that enters this node.
                    for (Edge edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
                        Node dummy = edge.target();
                        while (data.getNodeData(dummy).getKind() == 1) {
                            Edge next = dummy.firstOutEdge();
                            firstSegments[next.index()] = edge;
                            dummy = next.target();
                        }
                    }
                    for (Edge edge = node.firstInEdge(); edge != null; edge = edge.nextInEdge()) {
                        Node dummy = edge.source();
                        while (data.getNodeData(dummy).getKind() == 1) {
                            Edge next = dummy.firstInEdge();
                            lastSegments[next.index()] = edge;
                            dummy = next.source();
                        }
                    }
                }
            }
        }
        // cost of each node with its right neighbour in the layer
        for (int i = 0; i < layers.size(); i++) {
            ListCell cell = layers.getLayer(i).getNodes().firstCell();
            if (cell != null) {
                Node left = (Node) cell.getInfo();
                NodeData leftData = data.getNodeData(left);
                for (ListCell nextCell = cell.succ(); nextCell != null; nextCell = nextCell.succ()) {
                    Node right = (Node) nextCell.getInfo();
                    NodeData rightData = data.getNodeData(right);
                    // Only pairs where both nodes have a kind accepted by isCostPair are scored.
                    // left then moves on to right whatever the result, so each node is compared
                    // only with its immediate right neighbour.
                    if (isCostPair(rightData, leftData)) {
                        double spacing = getSpacing(left, leftData, data) + getSpacing(right, rightData, data);
                        boolean assigned = false;
                        // With one outgoing edge each, the pair is scored only when both chains
                        // end at the same target node. The cost is the gap between their target
                        // port x values, plus both spacings when the gap is non-zero. Example:
                        // target x 10 and 30 with spacings 5 and 5 give 20 + 10 = 30, while equal
                        // x gives 0 with no spacing added.
                        if (right.outDegree() == 1 && left.outDegree() == 1) {
                            Edge leftEdge = left.firstOutEdge();
                            Edge rightEdge = right.firstOutEdge();
                            Edge leftEnd = lastSegments[leftEdge.index()];
                            Edge rightEnd = lastSegments[rightEdge.index()];
                            if (leftEnd.target() == rightEnd.target()) {
                                double cost = Math.abs(graph.getTargetPoint(leftEnd).x - graph.getTargetPoint(rightEnd).x);
                                if (cost > 0.0) {
                                    cost += spacing;
                                }
                                costMap.setDouble(left, cost);
                                assigned = true;
                            }
                        }
                        // The incoming side is scored the same way, using the source points of the
                        // chains' first segments at a shared source node.
                        if (right.inDegree() == 1 && left.inDegree() == 1) {
                            Edge leftEdge = left.firstInEdge();
                            Edge rightEdge = right.firstInEdge();
                            Edge leftEnd = firstSegments[leftEdge.index()];
                            Edge rightEnd = firstSegments[rightEdge.index()];
                            if (leftEnd.source() == rightEnd.source()) {
                                double cost = Math.abs(graph.getSourcePoint(leftEnd).x - graph.getSourcePoint(rightEnd).x);
                                if (cost > 0.0) {
                                    cost += spacing;
                                }
                                // Combining an outgoing cost with an incoming one: the node keeps
                                // the larger of the two.
                                if (assigned) {
                                    double previous = costMap.getDouble(left);
                                    cost = Math.max(cost, previous);
                                    if (cost > previous) {
                                        costMap.setDouble(left, cost);
                                    }
                                } else {
                                    costMap.setDouble(left, cost);
                                }
                            }
                        }
                    }
                    left = right;
                    leftData = rightData;
                }
            }
            if (flag) {
                return;
            }
        }
    }

    /**
     * Returns true only when both kinds are among 1, 2, 3, 8 and 9; swapping the arguments gives
     * the same result.
     */
    private boolean isCostPair(NodeData first, NodeData second) {
        switch (first.getKind()) {
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
                switch (second.getKind()) {
                    case 1:
                    case 2:
                    case 3:
                    case 8:
                    case 9:
                        return true;
                    default:
                        return false;
                }
            default:
                return false;
        }
    }

    /**
     * The pair cost is read from node alone, and other only needs to be non-null; if either is
     * null the result is 0.0. Requires computeCosts to have filled the map.
     */
    @Override
    public double getCost(LayoutGraph graph, CostContext context, LayoutData data, Node node, Node other) {
        if (node != null && other != null) {
            return this.costs.getDouble(node);
        }
        return 0.0;
    }

    private static double getSpacing(Node node, NodeData nodeData, LayoutData data) {
        return LayoutUtil.getSpacing(node, nodeData, data);
    }
}
