package app.layout.hierarchy;

import app.layout.grouping.EdgeIndex;
import app.reflect.Edge;

/**
 * Helpers for the edges that a layout splits into parts.
 */
public final class EdgeHelper {

   private EdgeHelper() {
   }

   /**
    * The edge that the part stands for, as the dummy node at one of its ends names it, else the
    * part itself
    */
   public static Edge getBaseEdge(Edge edge, EdgeIndex index) {
      Edge owner = index.getNodeInfo(edge.getSource()).owner();
      if (owner == null) {
         owner = index.getNodeInfo(edge.getTarget()).owner();
      }
      return owner != null ? owner : edge;
   }
}
