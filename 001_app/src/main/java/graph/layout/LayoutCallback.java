package graph.layout;

import graph.base.Node;

/**
 * Passes the group nodes that a group layouter fits on to the listener of a layout stage.
 */
public class LayoutCallback {

   private final GraphLayouter stage;

   LayoutCallback(GraphLayouter stage) {
      this.stage =stage;
   }

   /**
    * Tells the stage's listener that the box of the group node is fitted
    */
   public void groupFitted(Node group) {
      stage.getListener().accept(group);
   }

}
