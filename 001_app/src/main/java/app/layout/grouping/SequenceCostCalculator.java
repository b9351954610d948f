/*
 * Checks and scores moves of one node's cell along a linked order of cells. isWorseOrder decides
 * whether two nodes may stand in a given left-to-right order, and isFeasibleShift walks the cells
 * a move would pass, rejecting the move on the first bad pair. computeShiftCost gathers the nodes
 * passed over. For each one, it compares every edge pair of the moved node and that neighbor
 * before and after the move, summing weight products for pairs whose violation state changes. The
 * per-node layerIndices and the per-edge counts and weights are shared arrays indexed by node or
 * edge index.
 */
package app.layout.grouping;

import app.layout.DvsContext;
import app.reflect.Cell;
import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.ListCursor;
import graph.base.Node;
import app.reflect.RecordList;
import app.reflect.ValueReader;

class SequenceCostCalculator {
   /**
    * May be null; the pair rule check in isWorseOrder is then skipped.
    */
   private final PassListener sequenceRules;
   /**
    * Per-edge counts for inbound comparisons, while backwardCounts serves outbound ones; a null
    * array makes every comparison on that side fall back to true in isLessAt.
    */
   private final int[] forwardCounts;
   private final int[] backwardCounts;
   /**
    * Per-edge weight indexed by edge index; productWeight multiplies two of them.
    */
   private final double[] weights;
   private final NodeWrapper nodeInfo;
   private final int[] layerIndices;
   private final DvsContext graph;
   /**
    * Null until assigned from outside; while null, isUnconstrained returns false and the rank test
    * in isWorseOrder never applies.
    */
   ValueReader boolAccessor;

   SequenceCostCalculator(DvsContext context, int[] layerIndices, NodeWrapper nodeInfo, PassListener sequenceRules, int[] forwardCounts, int[] backwardCounts, double[] weights) {
      this.layerIndices = layerIndices;
      this.nodeInfo = nodeInfo;
      this.graph = context;
      this.sequenceRules = sequenceRules;
      this.forwardCounts = forwardCounts;
      this.backwardCounts = backwardCounts;
      this.weights = weights;
   }

   /**
    * True when a placed directly before b is not allowed. Tests run in order: different group ids,
    * the two type codes, partition order, the pair rule, then rank when boolAccessor flags neither
    * node.
    */
   boolean isWorseOrder(Node a, Node b) {
      NodeData aInfo = this.nodeInfo.get(a);
      NodeData bInfo = this.nodeInfo.get(b);
      if (aInfo.getGroupId() != bInfo.getGroupId()) {
         return true;
      } else if (aInfo.getType() == 13 || bInfo.getType() == 12) {
         return true;
      } else {
         LayerPartition aPart = aInfo.getPartition();
         LayerPartition bPart = bInfo.getPartition();
         if (aPart != null && bPart != null && aPart.compareTo(bPart) > 0) {
            return true;
         } else if (this.sequenceRules != null && this.sequenceRules.matchesPair(this.graph, b, a)) {
            return true;
         } else if (this.isUnconstrained(a, b) && this.graph.getRank(a) > this.graph.getRank(b)) {
            return true;
         } else {
            return false;
         }
      }
   }

   private boolean isUnconstrained(Node a, Node b) {
      if (this.boolAccessor == null) {
         return false;
      } else {
         return !this.boolAccessor.getBool(a) && !this.boolAccessor.getBool(b);
      }
   }

   boolean isFeasibleShift(Cell position, int offset) {
      boolean trace = DebugFlags.ENABLED;
      if (offset == 0) {
         return true;
      } else {
         // Moving left puts the anchor to the left of each passed node, so it is the left
         // argument; moving right makes it the right one.
         boolean leftward = offset < 0;
         Node anchor = (Node)position.getValue();
         Cell current = position;
         int cellCount = 0;

         // Example: offset -2 checks the two previous cells; running off the end of the list first
         // rejects the shift.
         while (cellCount < Math.abs(offset)) {
            if (trace) {
               return leftward;
            }

            if (!leftward) {
               current = current.getNext();
            } else {
               current = current.getPrevious();
            }

            if (current == null) {
               return false;
            }

            Node nodeX = (Node)current.getValue();
            Node leftNode = leftward ? anchor : nodeX;
            Node rightNode = leftward ? nodeX : anchor;

            if (this.isWorseOrder(leftNode, rightNode)) {
               return false;
            }

            ++cellCount;
            if (trace) {
               break;
            }
         }

         return true;
      }
   }

   /**
    * Inbound picks in-edges and outbound picks out-edges; either way, null is returned when the
    * node has no edges on that side, so callers skip it.
    */
   private Cursor2 selectEdges(Node node, boolean leftward) {
      if (!leftward || node.getInCount() != 0) {
         return !leftward && node.getOutCount() == 0 ? null : (leftward ? node.getInEdges() : node.getOutEdges());
      } else {
         return null;
      }
   }

   double computeShiftCost(Cell startCell, int direction, boolean inbound) {
        boolean trace = DebugFlags.ENABLED;
        if (direction == 0) {
            return 0.0;
        }

        double cost = 0.0;
        Node node = (Node) startCell.getValue();
        // With no edges on the chosen side no pair can change, so the cost is zero.
        Cursor2 nodeEdges = selectEdges(node, inbound);
        if (nodeEdges == null) {
            return 0.0;
        }

        // collect the nodes the start cell passes over
        RecordList recordList = new RecordList();
        Cell currentCell = startCell;
        int index = 0;

        while (true) {
            if (index < Math.abs(direction)) {
                if (trace) {
                    break;
                }
                // Collecting stops early at the end of the list, so fewer than |direction| nodes
                // may be gathered.
                currentCell = (direction < 0) ? currentCell.getPrevious() : currentCell.getNext();
                if (currentCell == null) {
                    break;
                }
                recordList.add(currentCell.getValue());
                index++;
                if (trace) {
                    break;
                }
            } else {
                break;
            }
        }
        int startIndex = this.layerIndices[node.getIndex()];

        // Example: startIndex 5 with direction 2 gives endIndex 8, and with direction -2 gives 2.
        int endIndex = (direction > 0)
                ? startIndex + direction + 1
                : startIndex + direction - 1;

        ListCursor iter = recordList.recordIterator();

        while (iter.hasNext()) {
            Node neighbor = iter.currentRecord();
            Cursor2 neighborEdges = selectEdges(neighbor, inbound);

            if (neighborEdges != null) {
                // Neighbors without edges on the chosen side add nothing.
                cost += accumulateCost(
                        node,
                        startIndex,
                        endIndex,
                        nodeEdges,
                        neighborEdges,
                        inbound
                );
            }

            iter.advance();

            if (trace) {
                break;
            }
        }

        return cost;
    }

   /**
    * Returns the change in violation cost between the anchor's edges and one neighbor's edges when
    * the anchor's position moves from fromIdx to toIdx; a far-end value of -1 switches from the
    * position test to segment tests.
    */
   private double accumulateCost(Node anchor, int fromIdx, int toIdx, Cursor2 edgesA, Cursor2 edgesB, boolean inbound) {
      boolean trace = DebugFlags.ENABLED;
      double delta = 0.0;
      // The anchor cursor is reused for every neighbor and edgesB is rescanned for each anchor
      // edge, so both must be reset.
      edgesA.reset();

      edgeLoop:
      while(edgesA.hasNext()) {
         Edge eA = edgesA.current();
         int pA = this.layerIndices[eA.getOtherEnd(anchor).getIndex()];
         boolean aSelf = pA == -1;

         edgesB.reset();

         while(true) {
            if (edgesB.hasNext()) {
               Edge eB = edgesB.current();
               // pB is eB's end at the neighbor (source when outbound, target when inbound), and
               // bFarLayer is its other end.
               int pB = this.layerIndices[!inbound ? eB.getSource().getIndex() : eB.getTarget().getIndex()];
               int bFarLayer = this.layerIndices[!inbound ? eB.getTarget().getIndex() : eB.getSource().getIndex()];
               boolean bSelf = bFarLayer == -1;

               pairCheck: {
                  boolean violatedBefore;
                  boolean violatedAfter;
                  if (!aSelf && !bSelf) {
                     violatedBefore = this.isOrderViolated(eA, fromIdx, pA, eB, pB, bFarLayer, inbound);
                     violatedAfter = this.isOrderViolated(eA, toIdx, pA, eB, pB, bFarLayer, inbound);
                  } else if (aSelf && bSelf) {
                     PathSegment segment = new PathSegment(this, eA, inbound);
                     PathSegment otherSegment = new PathSegment(this, eB, inbound);
                     // Overlapping segments are skipped, leaving delta unchanged for this pair.
                     if (segment.overlaps(otherSegment)) {
                        break pairCheck;
                     }

                     violatedBefore = this.isOverlapViolated(segment, otherSegment, inbound);
                     segment.shift(anchor, fromIdx, toIdx);
                     otherSegment.shift(anchor, fromIdx, toIdx);
                     violatedAfter = this.isOverlapViolated(segment, otherSegment, inbound);
                  } else if (aSelf) {
                     PathSegment segment = new PathSegment(this, eA, inbound);
                     violatedBefore = this.isBoundaryViolated(segment, eB, pB, inbound);
                     segment.shift(anchor, fromIdx, toIdx);
                     violatedAfter = this.isBoundaryViolated(segment, eB, pB, inbound);
                  } else {
                     PathSegment segment = new PathSegment(this, eB, inbound);
                     // Here the anchor's own position stands in as eA's layer, so the two checks
                     // use fromIdx and toIdx.
                     violatedBefore = this.isBoundaryViolated(segment, eA, fromIdx, inbound);
                     segment.shift(anchor, fromIdx, toIdx);
                     violatedAfter = this.isBoundaryViolated(segment, eA, toIdx, inbound);
                  }

                  // Example: with weights 2 and 3, a pair not violated before but violated after
                  // adds 6, the reverse subtracts 6, and no change adds nothing.
                  if (violatedBefore != violatedAfter) {
                     double product = this.productWeight(eA, eB);
                     delta += violatedAfter ? product : -product;
                  }
               }

               edgesB.advance();
               if (!trace) {
                  continue;
               }
            }

            edgesA.advance();
            if (trace) {
               break edgeLoop;
            }
            continue edgeLoop;
         }
      }

      return delta;
   }

   /**
    * Inbound reads forwardCounts and outbound reads backwardCounts; a null array or a count of
    * zero or less gives false.
    */
   private boolean hasPositiveCount(Edge edge, boolean inbound) {
      if (inbound) {
         return this.forwardCounts != null && this.forwardCounts[edge.getIndex()] > 0;
      } else {
         return this.backwardCounts != null && this.backwardCounts[edge.getIndex()] > 0;
      }
   }

   private int countAt(Edge edge, boolean inbound) {
      // Has no null check; it is reached only through isLessAt after hasPositiveCount succeeded
      // for both edges.
      return inbound ? this.forwardCounts[edge.getIndex()] : this.backwardCounts[edge.getIndex()];
   }

   /**
    * Positions that differ with far values in the opposite order are violated, equal far values
    * defer to isLessAt, and equal positions never count. Example: positions 2 and 4 with layers 7
    * and 5 give true.
    */
   private boolean isOrderViolated(Edge e1, int pos1, int layer1, Edge e2, int pos2, int layer2, boolean inbound) {
      if (pos1 < pos2) {
         if (layer1 > layer2) {
            return true;
         }

         if (layer1 == layer2) {
            return !this.isLessAt(e1, e2, inbound);
         }
      } else if (pos1 > pos2) {
         if (layer1 < layer2) {
            return true;
         }

         if (layer1 == layer2) {
            return !this.isLessAt(e2, e1, inbound);
         }
      }

      return false;
   }

   /**
    * A layer outside start..end is not violated and one strictly inside always is; at either end
    * the edge is compared with the segment's first or last edge, using the opposite inbound sense.
    */
   private boolean isBoundaryViolated(PathSegment segment, Edge edge, int layer, boolean inbound) {
      int start = segment.getStart();
      int end = segment.getEnd();
      if (layer >= start && layer <= end) {
         if (layer == start) {
            return !this.isLessAt(edge, segment.getFirst(), !inbound);
         } else {
            return layer == end ? !this.isLessAt(segment.getLast(), edge, !inbound) : true;
         }
      } else {
         return false;
      }
   }

   /**
    * Disjoint and strictly nested ranges are not violated, ranges sharing an end are decided by
    * isLessAt on the matching end edges, and partial overlaps with no shared end are violated.
    */
   private boolean isOverlapViolated(PathSegment seg1, PathSegment seg2, boolean inbound) {
      int start1 = seg1.getStart();
      int start2 = seg2.getStart();
      int end1 = seg1.getEnd();
      int end2 = seg2.getEnd();
      if (start1 <= end2 && end1 >= start2) {
         if (start1 < start2 && end1 > end2 || start2 < start1 && end2 > end1) {
            return false;
         } else if (start1 == start2 && end1 == end2) {
            // For the same range: if seg1's first edge orders before seg2's, the result is
            // violated unless seg2's last edge orders before seg1's last; otherwise it is violated
            // unless seg1's last edge orders before seg2's.
            return this.isLessAt(seg1.getFirst(), seg2.getFirst(), !inbound) ? !this.isLessAt(seg2.getLast(), seg1.getLast(), !inbound) : !this.isLessAt(seg1.getLast(), seg2.getLast(), !inbound);
         } else if (start1 == start2) {
            Edge e1 = seg1.getFirst();
            Edge e2 = seg2.getFirst();
            return end2 < end1 ? !this.isLessAt(e1, e2, !inbound) : !this.isLessAt(e2, e1, !inbound);
         } else if (end1 == end2) {
            Edge e1 = seg1.getLast();
            Edge e2 = seg2.getLast();
            return start2 < start1 ? !this.isLessAt(e1, e2, !inbound) : !this.isLessAt(e2, e1, !inbound);
         } else if (start1 == end2) {
            return !this.isLessAt(seg2.getLast(), seg1.getFirst(), !inbound);
         } else {
            return end1 == start2 ? !this.isLessAt(seg1.getLast(), seg2.getFirst(), !inbound) : true;
         }
      } else {
         return false;
      }
   }

   private double productWeight(Edge a, Edge b) {
      return this.weights[a.getIndex()] * this.weights[b.getIndex()];
   }

   /**
    * Compares counts strictly only when both are positive, and otherwise returns true. Example:
    * counts 3 and 5 give true, 3 and 3 give false, 0 and 5 give true.
    */
   private boolean isLessAt(Edge a, Edge b, boolean inbound) {
      return this.hasPositiveCount(a, inbound) && this.hasPositiveCount(b, inbound) ? this.countAt(a, inbound) < this.countAt(b, inbound) : true;
   }

   /**
    * Inbound prefers the upper neighbor and outbound the lower one; each uses its fallback edge
    * when that neighbor is null.
    */
   private static Edge pickNeighbor(Edge edge, boolean inbound) {
      if (inbound) {
         return edge.getUpperNeighbor() != null ? edge.getUpperNeighbor() : edge.getUpperFallback();
      } else {
         return edge.getLowerNeighbor() != null ? edge.getLowerNeighbor() : edge.getLowerFallback();
      }
   }

   static Edge neighborOf(Edge edge, boolean inbound) {
      return pickNeighbor(edge, inbound);
   }

   /**
    * Returns the shared array itself, so writes through it are seen by this calculator.
    */
   static int[] getLayerIndices(SequenceCostCalculator calculator) {
      return calculator.layerIndices;
   }
}
