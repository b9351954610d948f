package app.geom;

/**
 * Makes points
 */
public final class Points {

   private Points() {
   }

   public static Vector of(double x, double y) {
      return new Vector(x, y);
   }

   /**
    * A point at the first two coordinates of the array
    */
   public static Vector of(double[] coords) {
      return of(coords[0], coords[1]);
   }

   /**
    * A point at the same place as the given one, or null for null
    */
   public static Point copyOf(Point p) {
      return p ==null ? null : new Point(p.getX(), p.getY());
   }

}
