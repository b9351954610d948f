package app.geom;

/**
 * Makes points
 */
public final class Points {

   private Points() {
   }

   public static Point of(double x, double y) {
      return new Point(x, y);
   }

   /**
    * A point at the same place as the given one, or null for null
    */
   public static Point copyOf(Point p) {
      return p ==null ? null : new Point(p.getX(), p.getY());
   }

}
