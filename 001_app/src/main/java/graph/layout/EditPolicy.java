package graph.layout;

import graph.base.Node;

import java.awt.geom.Rectangle2D;

/**
 * Where the layout may place the bounds of a node.
 */
final class EditPolicy {

   private EditPolicy() {
   }

   /**
    * The bounds at which the node is placed to cover the given rectangle: that rectangle
    */
   static Rectangle2D placeBounds(DvsContext c, Node n, double x, double y, double width, double height) {
      return new Rectangle2D.Double(x, y, width, height);
   }

}
