/*
 * Sorts edges for placement within a layer. Edges that share a source are ranked by edgeOrder,
 * then by tieBreaker. Edges from different sources are ranked by nodeOrder applied to a
 * representative node. A source whose entry in ranks is negative is not placed itself. Such an
 * edge is represented by the target of its preferred edge, or of its fallback edge when preferred
 * is null. When both sources are unranked, edges are first split by whether their own target lies
 * before or after that representative end.
 */
package app.layout.grouping;

import app.reflect.Edge;
import graph.base.Node;
import app.util.Ints;
import app.util.Tagged;
import java.util.Comparator;

final class EdgeOrderComparator implements Comparator, Tagged {
   final int[] ranks;
   final Comparator nodeOrder;
   final Comparator edgeOrder;
   final Comparator tieBreaker;

   EdgeOrderComparator(int[] ranks, Comparator nodeOrder, Comparator edgeOrder, Comparator tieBreaker) {
      this.ranks = ranks;
      this.nodeOrder = nodeOrder;
      this.edgeOrder = edgeOrder;
      this.tieBreaker = tieBreaker;
   }

   @Override
   public int compare(Object o1, Object o2) {
      Edge first = (Edge) o1;
      Edge second = (Edge) o2;
      Node source = first.source();
      Node otherSource = second.source();
      if (source == otherSource) {
         int result = this.edgeOrder.compare(first, second);
         if (result == 0) {
            return this.tieBreaker.compare(first, second);
         }
         return result;
      }
      if (this.ranks[source.index()] < 0) {
         Edge path = first.preferred() == null ? first.fallback() : first.preferred();
         Node end = path.target();
         if (this.ranks[otherSource.index()] < 0) {
            Edge otherPath = second.preferred() == null ? second.fallback() : second.preferred();
            Node otherEnd = otherPath.target();
            int direction = this.nodeOrder.compare(first.target(), end);
            int otherDirection = this.nodeOrder.compare(second.target(), otherEnd);
            // Mixed directions decide alone: an edge whose target lies before its end sorts after
            // one whose target lies after its end. For example, direction -1 and otherDirection 1
            // return 1.
            if (direction < 0) {
               if (otherDirection > 0) {
                  return 1;
               }
            } else if (otherDirection < 0) {
               return -1;
            }
            // With the same direction, the ends are compared in reverse (otherEnd against end),
            // then the two paths by edgeOrder and tieBreaker, also reversed.
            int result = this.nodeOrder.compare(otherEnd, end);
            if (result == 0) {
               int edgeResult = this.edgeOrder.compare(otherPath, path);
               if (edgeResult == 0) {
                  int tie = this.tieBreaker.compare(otherPath, path);
                  if (tie == 0) {
                     // The last resort is source indices, with the sign taken from direction, so a
                     // direction of 0 makes the result 0.
                     return Ints.compare(source.index(), otherSource.index()) * direction;
                  }
                  return tie;
               }
               return edgeResult;
            }
            return result;
         }
         // Only first is unranked: the result depends only on its end against its own target, not
         // on second.
         return this.nodeOrder.compare(end, first.target());
      }
      // Only second is unranked: the result is second's own target compared with its end,
      // independent of first.
      if (this.ranks[otherSource.index()] < 0) {
         Node otherEnd = second.preferred() == null ? second.fallback().target() : second.preferred().target();
         return this.nodeOrder.compare(second.target(), otherEnd);
      }
      return this.nodeOrder.compare(source, otherSource);
   }
}
