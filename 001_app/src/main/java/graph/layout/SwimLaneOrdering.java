package graph.layout;

import app.layout.BendSide;

/**
 * Where a bend of an edge lies relative to the edge, under the name that graph.layout uses.
 */
public class SwimLaneOrdering extends BendSide {

   public SwimLaneOrdering(byte end, byte direction) {
      super(end, direction);
   }

   /**
    * An ordering like the other one
    */
   public SwimLaneOrdering(SwimLaneOrdering other) {
      super(other);
   }

}
