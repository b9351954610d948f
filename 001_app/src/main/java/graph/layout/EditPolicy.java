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

   //The grouping of the graph, and whether this policy made it
   private graph.layout.grouping.Grouping grouping;

   private boolean ownGrouping;

   /**
    * The policy of a grouped graph, with its grouping; a null grouping is read from the graph
    */
   EditPolicy(DvsContext c, graph.layout.grouping.Grouping grouping) {
      this.ownGrouping =grouping ==null;
      this.grouping =grouping !=null ? grouping : new graph.layout.grouping.Grouping(c);
   }

   /**
    * The outermost group node that holds the node, or the node itself at the top level
    */
   Node topGroup(Node n) {
      Node top =n;
      while ( grouping.getParent(top) !=null )
         top =grouping.getParent(top);
      return top;
   }

   /**
    * Gives up the grouping when this policy read it
    */
   void dispose() {
      if ( ownGrouping )
         grouping.dispose();
   }

}
