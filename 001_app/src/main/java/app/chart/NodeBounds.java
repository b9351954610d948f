package app.chart;

import app.reflect.ListCursor;

import java.awt.geom.Rectangle2D;

/**
 * The bounds of sets of node boxes.
 */
public final class NodeBounds {

   private NodeBounds() {
   }

   /**
    * The smallest rectangle that holds the boxes of the nodes from the cursor's first on; an empty
    * rectangle at the origin when there are none.
    */
   public static Rectangle2D boundsOf(DvsContext graph, ListCursor nodes) {
      Rectangle2D.Double bounds =null;
      for ( nodes.resetToFirst() ; nodes.hasCurrent() ; nodes.moveNext() ) {
         NodeBox box =graph.boxOf(nodes.currentRecord());
         Rectangle2D.Double r =new Rectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight());
         if ( bounds ==null )
            bounds =r;
         else
            bounds.add(r);
      }
      return bounds ==null ? new Rectangle2D.Double() : bounds;
   }

}
