package app.layout.hierarchy;

import app.reflect.Edge;

/**
 * Helpers for the edges that a layout splits into parts.
 */
public final class EdgeHelper {

   private EdgeHelper() {
   }

   /**
    * The edge that the part stands for, as its edge data names it, else the part itself
    */
   public static Edge getBaseEdge(Edge edge, Object edgeIndex) {
      Object data = edgeIndex instanceof app.layout.grouping.NodeWrapper
            ? ((app.layout.grouping.NodeWrapper)edgeIndex).getEdgeData(edge) : null;
      Object owner = data != null ? ((app.layout.grouping.NodeLayoutData)data).getOwner() : null;
      return owner instanceof Edge ? (Edge)owner : edge;
   }
}
