package app.geometry;

/**
 * A location in the plane; the origin when no coordinates are given.
 */
public class Location extends app.geom.Location {

   public Location() {
      this(0, 0);
   }

   public Location(double x, double y) {
      super(x, y);
   }

   /**
    * The euclidean distance to (x, y)
    */
   public double distanceTo(double x, double y) {
      return Math.hypot(this.x -x, this.y -y);
   }

}
