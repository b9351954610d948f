package app.geom;

/**
 * A point of the plane that an animation starts or ends at.
 */
public class Coordinate extends Point {

   public Coordinate(double x, double y) {
      super(x, y);
   }

}
