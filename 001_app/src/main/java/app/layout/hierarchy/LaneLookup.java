package app.layout.hierarchy;

import app.layout.grouping.LayoutData;
import app.reflect.Edge;

/**
 * Finds the edge whose path holds a long edge's lane bends.
 */
public final class LaneLookup {

   private LaneLookup() {
   }

   /**
    * The edge, when one of its ends is a node of fixed side (kind 17), else null
    */
   public static Edge fixedSide(Edge edge, LayoutData layoutData) {
      if (layoutData.info(edge.source()).type() == 17 || layoutData.info(edge.target()).type() == 17) {
         return edge;
      }
      return null;
   }
}
