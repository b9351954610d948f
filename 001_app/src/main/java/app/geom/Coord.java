package app.geom;

/**
 * A pair of coordinates that can be set.
 */
public interface Coord {

   double getX();

   double getY();

   void setX(double x);

   void setY(double y);

}
