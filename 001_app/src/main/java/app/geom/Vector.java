package app.geom;

/**
 * A point whose coordinates can be set, as a direction or a moving position.
 */
public class Vector extends Point implements Coord {

   Vector(double x, double y) {
      super(x, y);
   }

   public void setX(double x) {
      this.x =x;
   }

   public void setY(double y) {
      this.y =y;
   }

}
