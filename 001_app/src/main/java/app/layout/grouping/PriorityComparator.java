package app.layout.grouping;

import app.reflect.Edge;
import graph.base.Node;
import app.util.NumericComparator;
import app.util.OrderingKey;
import java.util.Comparator;

/**
 * Edge comparator that orders edges by their target nodes, the mirror of
 * ReversePriorityComparator.
 * <p>
 * Edges whose target has a negative layer index are compared through the
 * source of the edge above or below them at the target instead; the label
 * comparator, the delegate and the edge weights break remaining ties.
 */
final class PriorityComparator implements Comparator, OrderingKey {

    private final Comparator sideComparator;
    private final Comparator rankComparator;
    private final Comparator portComparator;
    private final Comparator edgeComparator;
    private final Comparator labelComparator;
    private Comparator delegate;
    private final int[] layerIndex;

    PriorityComparator(int[] ranks,
                       Comparator sideProvider,
                       Comparator rankProvider,
                       Comparator portProvider,
                       Comparator edgeProvider,
                       Comparator labelProvider,
                       Comparator delegateProvider) {
        layerIndex = ranks;
        sideComparator = sideProvider;
        rankComparator = rankProvider;
        portComparator = portProvider;
        edgeComparator = edgeProvider;
        labelComparator = labelProvider;
        delegate = delegateProvider;
    }

    Comparator getDelegate() {
        return delegate;
    }

    void setDelegate(Comparator delegateProvider) {
        delegate = delegateProvider;
    }

    public int compare(Object o1, Object o2) {
        Edge node1 = (Edge)o1;
        Edge node2 = (Edge)o2;
        Node src1 = node1.getSource();
        Node src2 = node2.getSource();
        Node tgt1 = node1.getTarget();
        Node tgt2 = node2.getTarget();

        if (layerIndex[tgt1.getIndex()] < 0) {
            Edge neighbor1 = node1.getUpperNeighbor() == null
                             ? node1.getLowerNeighbor()
                             : node1.getUpperNeighbor();
            Node ref1 = neighbor1.getSource();
            if (layerIndex[tgt2.getIndex()] < 0) {
                Edge neighbor2 = node2.getUpperNeighbor() == null
                                 ? node2.getLowerNeighbor()
                                 : node2.getUpperNeighbor();
                Node ref2 = neighbor2.getSource();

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
                int slop = rankComparator.compare(ref2, ref1);
                if (slop == 0) {
                    int v1 = portComparator.compare(neighbor2, neighbor1);
                    if (v1 == 0) {
                        int v2 = edgeComparator.compare(neighbor2, neighbor1);
                        if (v2 == 0) {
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
                return rankComparator.compare(ref1, src1);
            }
        } else {
            if (layerIndex[tgt2.getIndex()] < 0) {
                Node ref2 = node2.getUpperNeighbor() == null
                            ? node2.getLowerNeighbor().getSource()
                            : node2.getUpperNeighbor().getSource();
                return rankComparator.compare(src2, ref2);
            } else {
                int diff = rankComparator.compare(tgt1, tgt2);
                if (diff == 0) {
                    diff = labelComparator.compare(node1, node2);
                    if (diff == 0) {
                        diff = delegate.compare(node1, node2);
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
