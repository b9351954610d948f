package app.layout.grouping;

import app.reflect.Edge;
import graph.base.Node;
import app.util.NumericComparator;
import app.util.OrderingKey;
import java.util.Comparator;

/**
 * Edge comparator that orders edges by their source nodes.
 * <p>
 * Edges whose source has a negative layer index are compared through the
 * target of a neighboring edge instead.
 */
final class ReversePriorityComparator implements Comparator, OrderingKey {

    private final Comparator sideComparator;
    private final Comparator rankComparator;
    private final Comparator portComparator;
    private final Comparator edgeComparator;
    private final Comparator labelComparator;
    /**
     * Not final: setFallbackComparator replaces it, and later compare calls use the new
     * comparator.
     */
    private Comparator fallbackComparator;

    /**
     * Indexed by Node.getIndex() of each edge's source and kept by reference. A negative entry
     * selects the neighbor-based path.
     */
    private final int[] layerIndex;

    /**
     * Creates a new comparator to compare two edges.
     * 
     * @param ranks the indices of the vertices.
     * @param sidePro1 the side comparator.
     * @param rankProvider the comparator for nodes.
     * @param portProvider the comparator for port priority determination.
     * @param edgeProvider the comparator for edge priority determination.
     * @param labelProvider the comparator for label priority determination.
     * @param fallbackProvider the comparator used if the other comparators return 0.
     */
    ReversePriorityComparator(int[] ranks, 
                              Comparator sidePro1,
                              Comparator rankProvider,
                              Comparator portProvider,
                              Comparator edgeProvider,
                              Comparator labelProvider,
                              Comparator fallbackProvider) {
        layerIndex = ranks;
        sideComparator = sidePro1;
        rankComparator = rankProvider;
        portComparator = portProvider;
        edgeComparator = edgeProvider;
        fallbackComparator = fallbackProvider;
        labelComparator = labelProvider;
    }

    /**
     * Returns the tie comparator.
     * @return the comparator used if the other comparators return 0.
     */
    Comparator getFallbackComparator() {
        return fallbackComparator;
    }

    /**
     * Sets the tie comparator.
     * @param fallbackProvider the comparator used if the other comparators return 0.
     */
    void setFallbackComparator(Comparator fallbackProvider) {
        fallbackComparator = fallbackProvider;
    }

    /**
     * Compares two edges.
     * @param o1 the first edge.
     * @param o2 the second edge.
     * @return a value indicating the difference.
     */
    public int compare(Object o1, Object o2) {
        // The variable names are swapped: tgt1 and tgt2 hold the sources, src1 and src2 the
        // targets. Every rank comparison goes through rankComparator.
        Edge node1 = (Edge)o1;
        Edge node2 = (Edge)o2;
        Node src1 = node1.getTarget();
        Node src2 = node2.getTarget();
        Node tgt1 = node1.getSource();
        Node tgt2 = node2.getSource();

        // Takes the left neighbor, or the right one when there is no left. An edge whose source
        // entry is negative must have one of them, or getTarget is called on null.
        if (layerIndex[tgt1.getIndex()] < 0) {
            Edge neighbor1 = node1.getLeftNeighbor() == null
                             ? node1.getRightNeighbor()
                             : node1.getLeftNeighbor();
            Node ref1 = neighbor1.getTarget();
            if (layerIndex[tgt2.getIndex()] < 0) {
                Edge neighbor2 = node2.getLeftNeighbor() == null
                                 ? node2.getRightNeighbor()
                                 : node2.getLeftNeighbor();
                Node ref2 = neighbor2.getTarget();

                // Each rankDiff tells on which side of its neighbor's target the edge's own target
                // lies. Edges on opposite sides are ordered by that alone; for example, rankDiff1
                // = -1 and rankDiff2 = 2 returns 1.
                int rankDiff1 = rankComparator.compare(src1, ref1);
                int rankDiff2 = rankComparator.compare(src2, ref2);
                if (rankDiff1 < 0) {
                    if (rankDiff2 > 0) {
                        return 1;
                    }
                } else {
                    if (rankDiff2 < 0) {
                        return -1;
                    }
                }
                // On the same side, the edges are ordered by their neighbors' targets, then by the
                // neighbors' port and edge priority. All three take their arguments in reversed
                // order.
                int slop = rankComparator.compare(ref2, ref1);
                if (slop == 0) {
                    int v1 = portComparator.compare(neighbor2, neighbor1);
                    if (v1 == 0) {
                        int v2 = edgeComparator.compare(neighbor2, neighbor1);
                        if (v2 == 0) {
                            // The last tie-break is the source index order, multiplied by
                            // rankDiff1. It flips sign when the target lies before the neighbor's
                            // target and becomes 0 when rankDiff1 is 0.
                            return rankDiff1
                                   * NumericComparator.compare(tgt1.getIndex(), tgt2.getIndex());
                        } else {
                            return v2;
                        }
                    } else {
                        return v1;
                    }
                } else {
                    return slop;
                }                
            } else {
                // Only the first source is negative: its neighbor's target is compared against its
                // own target, and edge 2 is not consulted.
                return rankComparator.compare(ref1, src1);
            }
        } else {
            if (layerIndex[tgt2.getIndex()] < 0) {
                Node ref2 = node2.getLeftNeighbor() == null
                            ? node2.getRightNeighbor().getTarget()
                            : node2.getLeftNeighbor().getTarget();
                return rankComparator.compare(src2, ref2);
            } else {
                // Both sources are non-negative: compare by source rank, then label, then
                // fallback, and finally edge weight.
                int diff = rankComparator.compare(tgt1, tgt2);
                if (diff == 0) {
                    diff = labelComparator.compare(node1, node2);
                    if (diff == 0) {
                        diff = fallbackComparator.compare(node1, node2);
                        if (diff == 0) {
                            return NumericComparator.compare(
                                node1.getWeight(), node2.getWeight());
                        } else {
                            return diff;
                        }
                    } else {
                        return diff;
                    }
                } else {
                    return diff;
                }
            }
        }
    }
}
