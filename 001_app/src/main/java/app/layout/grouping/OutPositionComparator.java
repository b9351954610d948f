package app.layout.grouping;

import app.reflect.Edge;
import graph.base.Node;
import app.util.NumericComparator;
import app.util.OrderingKey;
import java.util.Comparator;

/**
 * Edge comparator used to establish position order at the sources, the mirror
 * of PositionComparator: edges whose source has a negative layer index are
 * compared through the target of the edge beside them at the source.
 */
final class OutPositionComparator implements Comparator, OrderingKey {

    private final int[] layerIndex;
    private final Comparator groupComparator;
    private final Comparator positionComparator;
    private final Comparator portComparator;
    private final Comparator edgeComparator;
    private final Comparator labelComparator;
    private Comparator tieComparator;
    private final EdgeIndex provider;

    OutPositionComparator(int[] indices, 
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

    public Comparator getTieComparator() {
        return tieComparator;
    }

    public void setTieComparator(Comparator tieProvider) {
        tieComparator = tieProvider;
    }

    public int compare(Object o1, Object o2) {
        Edge edge1 = (Edge)o1;
        Edge edge2 = (Edge)o2;
        // The variable names are swapped: src1 and src2 hold the targets, tgt1 and tgt2 the
        // sources.
        Node src1 = edge1.getTarget();
        Node src2 = edge2.getTarget();

        int diff = SortOrder.compare(
            edge1, edge2, portComparator, layerIndex, provider);
        if (diff == 0) {
            diff = edgeComparator.compare(edge1, edge2);
            if (diff == 0) {
                Node tgt1 = edge1.getSource();
                Node tgt2 = edge2.getSource();
                if (layerIndex[tgt1.getIndex()] < 0) {
                    Edge neighbor1 = edge1.getLeftNeighbor() == null
                                     ? edge1.getRightNeighbor()
                                     : edge1.getLeftNeighbor();
                    Node ref1 = neighbor1.getTarget();
                    if (layerIndex[tgt2.getIndex()] < 0) {
                        Edge neighbor2 = edge2.getLeftNeighbor() == null
                                         ? edge2.getRightNeighbor()
                                         : edge2.getLeftNeighbor();
                        Node ref2 = neighbor2.getTarget();
                        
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
                        int slop = positionComparator.compare(ref2, ref1);
                        if (slop == 0) {
                            int v1 = portComparator.compare(neighbor2, neighbor1);
                            if (v1 == 0) {
                                int v2 = edgeComparator.compare(neighbor2, neighbor1);
                                if (v2 == 0) {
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
                        return positionComparator.compare(ref1, src1);
                    }
                } else {
                    if (layerIndex[tgt2.getIndex()] < 0) {
                        Node ref2 = edge2.getLeftNeighbor() == null
                                    ? edge2.getRightNeighbor().getTarget()
                                    : edge2.getLeftNeighbor().getTarget();
                        return positionComparator.compare(src2, ref2);
                    } else {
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
