package app.layout.grouping;

import app.reflect.Edge;
import graph.base.Node;
import app.util.NumericComparator;
import app.util.OrderingKey;
import java.util.Comparator;

/**
 * Edge comparator used to establish position order.
 * <p>
 * Edges are compared by the ordering builder first, then by the edge
 * comparator, and then by their target nodes. Edges whose target has a
 * negative layer index are compared through the source of a neighboring
 * edge instead. The label and tie comparators and finally the edge
 * weights break remaining ties.
 */
final class PositionComparator implements Comparator, OrderingKey {

    /**
     * Indexed by Node.getIndex() of each edge's target. A negative entry selects the
     * neighbor-based path.
     */
    private final int[] layerIndex;
    private final Comparator groupComparator;
    private final Comparator positionComparator;
    private final Comparator portComparator;
    private final Comparator edgeComparator;
    private final Comparator labelComparator;
    /**
     * Not final: setTieComparator replaces it, and later compare calls use the new comparator.
     */
    private Comparator tieComparator;
    private final EdgeIndex provider;
    
    /**
     * Creates a new comparator to compare two edges.
     * 
     * @param indices the position indices of the vertices.
     * @param rankProvider the group comparator.
     * @param statusProvider the comparator for nodes.
     * @param portProvider the comparator for port priority determination.
     * @param edgeProvider the comparator for edge priority determination.
     * @param labelProvider the comparator for label priority determination.
     * @param tieProvider the comparator used when all other comparators
     * return 0.
     * @param prov1 the edge info provider.
     */
    PositionComparator(int[] indices, 
                              Comparator rankProvider,
                              Comparator statusProvider,
                              Comparator portProvider,
                              Comparator edgeProvider,
                              Comparator labelProvider,
                              Comparator tieProvider,
                              EdgeIndex prov1) {
        layerIndex = indices;
        provider = prov1;
        groupComparator = rankProvider;
        positionComparator = statusProvider;
        portComparator = portProvider;
        edgeComparator = edgeProvider;
        tieComparator = tieProvider;
        labelComparator = labelProvider;
    }

    /**
     * Returns the tie comparator.
     * @return the comparator used when all other comparators return 0.
     */
    public Comparator getTieComparator() {
        return tieComparator;
    }

    /**
     * Sets the tie comparator.
     * @param tieProvider the comparator used when all other comparators return 0.
     */
    public void setTieComparator(Comparator tieProvider) {
        tieComparator = tieProvider;
    }

    /**
     * Compares two edges.
     * @param o1 the first edge.
     * @param o2 the second edge.
     * @return a value indicating the difference.
     */
    public int compare(Object o1, Object o2) {
        Edge edge1 = (Edge)o1;
        Edge edge2 = (Edge)o2;
        Node src1 = edge1.getSource();
        Node src2 = edge2.getSource();
    
        // OrderingBuilder decides first and edgeComparator second. Target positions are compared
        // only when both return 0.
        int diff = SortOrder.compare(
            edge1, edge2, portComparator, layerIndex, provider);
        if (diff == 0) {
            diff = edgeComparator.compare(edge1, edge2);
            if (diff == 0) {
                // now we compare the upper and lower neighbors
                Node tgt1 = edge1.getTarget();
                Node tgt2 = edge2.getTarget();
                // Takes the upper neighbor, or the lower one when there is no upper. An edge whose
                // target entry is negative must have one of them, or getSource is called on null.
                if (layerIndex[tgt1.getIndex()] < 0) {
                    Edge neighbor1 = edge1.getUpperNeighbor() == null
                                     ? edge1.getLowerNeighbor()
                                     : edge1.getUpperNeighbor();
                    Node ref1 = neighbor1.getSource();
                    if (layerIndex[tgt2.getIndex()] < 0) {
                        Edge neighbor2 = edge2.getUpperNeighbor() == null
                                         ? edge2.getLowerNeighbor()
                                         : edge2.getUpperNeighbor();
                        Node ref2 = neighbor2.getSource();
                        
                        // Each rankDiff tells on which side of its neighbor's source the edge's
                        // own source lies. Edges on opposite sides are ordered by that alone; for
                        // example, rankDiff1 = 3 and rankDiff2 = -1 returns -1.
                        int rankDiff1 = positionComparator.compare(src1, ref1);
                        int rankDiff2 = positionComparator.compare(src2, ref2);
                        if (rankDiff1 < 0) {
                            if (rankDiff2 > 0) {
                                return 1;
                            }
                        } else {
                            if (rankDiff2 < 0) {
                                return -1;
                            }
                        }
                        // On the same side, the edges are ordered by their neighbors' sources,
                        // then by the neighbors' port and edge priority. All three take their
                        // arguments in reversed order.
                        int slop = positionComparator.compare(ref2, ref1);
                        if (slop == 0) {
                            int v1 = portComparator.compare(neighbor2, neighbor1);
                            if (v1 == 0) {
                                int v2 = edgeComparator.compare(neighbor2, neighbor1);
                                if (v2 == 0) {
                                    // The last tie-break is the target index order, multiplied by
                                    // rankDiff1. It flips sign when the source lies before the
                                    // neighbor's source and becomes 0 when rankDiff1 is 0.
                                    return NumericComparator.compare(tgt1.getIndex(), tgt2.getIndex())
                                           * rankDiff1;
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
                        // Only the first target is negative: its neighbor's source is compared
                        // against its own source, and edge 2 is not consulted.
                        return positionComparator.compare(ref1, src1);
                    }
                } else {
                    // Only the second target is negative: edge 2's source is compared against its
                    // neighbor's source.
                    if (layerIndex[tgt2.getIndex()] < 0) {
                        Node ref2 = edge2.getUpperNeighbor() == null
                                    ? edge2.getLowerNeighbor().getSource()
                                    : edge2.getUpperNeighbor().getSource();
                        return positionComparator.compare(src2, ref2);
                    } else {
                        // Both targets are non-negative: compare by target position, then label,
                        // then tie, and finally edge weight.
                        diff = positionComparator.compare(tgt1, tgt2);
                        if (diff == 0) {
                            diff = labelComparator.compare(edge1, edge2);
                            if (diff == 0) {
                                diff = tieComparator.compare(edge1, edge2);
                                if (diff == 0) {
                                    return NumericComparator.compare(
                                        edge1.getWeight(), edge2.getWeight());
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
            } else {
                return diff;
            }
        } else {
            return diff;
        }
    }
}
