package app.geometry;

/**
 * A pair of coordinates, as a corner of bounds.
 */
public class Vec2 extends Location {

   public Vec2(double x, double y) {
      super(x, y);
   }

}
