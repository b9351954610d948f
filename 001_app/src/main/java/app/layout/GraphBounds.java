package app.layout;

import app.geom.RectBounds;
import graph.base.Node;

/**
 * Bounds of the elements of a layout graph.
 */
public final class GraphBounds {

   private GraphBounds() {
   }

   /**
    * The box of the node
    */
   public static RectBounds getNodeBounds(DvsContext graph, Node n) {
      NodeLayout box =graph.getNodeLayout(n);
      return new RectBounds(box.getX(), box.getY(), box.getWidth(), box.getHeight());
   }

}
