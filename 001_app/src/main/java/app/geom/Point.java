package app.geom;

/**
 * A point of the plane; it does not change once made.
 */
public class Point extends Location implements app.util.Scale {

   protected Point(double x, double y) {
      super(x, y);
   }

   /**
    * A point read as factors: x and y.
    */
   public double getScaleX() {
      return x;
   }

   public double getScaleY() {
      return y;
   }

}
