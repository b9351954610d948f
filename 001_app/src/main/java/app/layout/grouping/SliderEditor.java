package app.layout.grouping;

import app.reflect.Edge;
import graph.base.Node;
import app.util.Ints;
import app.util.Tagged;
import java.util.Comparator;

/**
 * Orders the edges by their targets, the mirror of EdgeOrderComparator: edges
 * with one target go by the edge order, and an edge whose target has a negative
 * rank is placed through the source of the edge above or below it there.
 */
final class SliderEditor implements Comparator, Tagged {
   final int[] ranks;
   final Comparator nodeOrder;
   final Comparator edgeOrder;
   final Comparator tieBreaker;

   SliderEditor(int[] ranks, Comparator nodeOrder, Comparator edgeOrder, Comparator tieBreaker) {
      this.ranks = ranks;
      this.nodeOrder = nodeOrder;
      this.edgeOrder = edgeOrder;
      this.tieBreaker = tieBreaker;
   }

   @Override
   public int compare(Object o1, Object o2) {
      Edge first = (Edge) o1;
      Edge second = (Edge) o2;
      Node target = first.target();
      Node otherTarget = second.target();
      if (target == otherTarget) {
         int result = this.edgeOrder.compare(first, second);
         if (result == 0) {
            return this.tieBreaker.compare(first, second);
         }
         return result;
      }
      if (this.ranks[target.index()] < 0) {
         Edge path = first.getUpperNeighbor() == null ? first.getLowerNeighbor() : first.getUpperNeighbor();
         Node end = path.source();
         if (this.ranks[otherTarget.index()] < 0) {
            Edge otherPath = second.getUpperNeighbor() == null ? second.getLowerNeighbor() : second.getUpperNeighbor();
            Node otherEnd = otherPath.source();
            int direction = this.nodeOrder.compare(first.source(), end);
            int otherDirection = this.nodeOrder.compare(second.source(), otherEnd);
            if (direction < 0) {
               if (otherDirection > 0) {
                  return 1;
               }
            } else if (otherDirection < 0) {
               return -1;
            }
            int result = this.nodeOrder.compare(otherEnd, end);
            if (result == 0) {
               int edgeResult = this.edgeOrder.compare(otherPath, path);
               if (edgeResult == 0) {
                  int tie = this.tieBreaker.compare(otherPath, path);
                  if (tie == 0) {
                     return Ints.compare(target.index(), otherTarget.index()) * direction;
                  }
                  return tie;
               }
               return edgeResult;
            }
            return result;
         }
         return this.nodeOrder.compare(end, first.source());
      }
      if (this.ranks[otherTarget.index()] < 0) {
         Node otherEnd = second.getUpperNeighbor() == null ? second.getLowerNeighbor().source() : second.getUpperNeighbor().source();
         return this.nodeOrder.compare(second.source(), otherEnd);
      }
      return this.nodeOrder.compare(target, otherTarget);
   }
}
