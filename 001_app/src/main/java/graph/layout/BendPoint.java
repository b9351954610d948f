package graph.layout;

import app.geom.Location;

/**
 * A bend of an edge with its ordering, under the name that graph.layout uses.
 */
public class BendPoint extends app.layout.BendPoint {

   public BendPoint(Location anchor, SwimLaneOrdering ordering) {
      super(anchor, ordering);
   }

   /**
    * The side of the bend
    */
   public SwimLaneOrdering getOrdering() {
      return (SwimLaneOrdering)getSide();
   }

}
