package app.layout.lanes;

import java.util.Collection;

/**
 * The lanes a node lies in, one span for each.
 */
public class NodeLanes {

   private final Collection spans;

   public NodeLanes(Collection spans) {
      this.spans = spans;
   }

   /**
    * The spans of the node; empty when the node lies in no particular lane.
    */
   public Collection getLaneSpans() {
      return spans;
   }
}
