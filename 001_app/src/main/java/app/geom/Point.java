package app.geom;

/**
 * A point of the plane; it does not change once made.
 */
public class Point extends Location {

   Point(double x, double y) {
      super(x, y);
   }

}
