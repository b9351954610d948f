package graph.layout;

import app.layout.SegmentList;

/**
 * Changes the paths of edges.
 */
final class EdgeLayoutUtil {

   private EdgeLayoutUtil() {
   }

   /**
    * Turns the path round, for the edge running the other way: its source end becomes its target
    * end and its bends come in the opposite order
    */
   static void reverse(SegmentList path) {
      path.reverse();
   }

}
