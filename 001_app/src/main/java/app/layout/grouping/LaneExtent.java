package app.layout.grouping;

/**
 * The room that an edge's labels take: their extent along the edge, and across it their depth
 * below the edge's line and the line's place from the top (the room above it).
 */
class LaneExtent {
   private final double extent;
   private final double depth;
   private final double center;
   private final Object source;

   LaneExtent(double extent, double depth, double center, Object source) {
      this.extent = extent;
      this.depth = depth;
      this.center = center;
      this.source = source;
   }

   double getExtent() {
      return extent;
   }

   double getDepth() {
      return depth;
   }

   double getCenter() {
      return center;
   }

   /**
    * The room across the edge, above and below it
    */
   double getLength() {
      return center + depth;
   }
}
