package app.geom;

/**
 * A location in the plane; it does not change once made, except as a Vector.
 */
public class Location {

   public double x;

   public double y;

   public Location(double x, double y) {
      this.x =x;
      this.y =y;
   }

   public double x() {
      return x;
   }

   public double y() {
      return y;
   }

   public double getX() {
      return x;
   }

   public double getY() {
      return y;
   }

   /**
    * The location moved by dx and dy
    */
   public Location translate(double dx, double dy) {
      return new Location(x +dx, y +dy);
   }

   public boolean equals(Object o) {
      if ( !(o instanceof Location) )
         return false;
      Location l =(Location)o;
      return l.x ==x && l.y ==y;
   }

   public int hashCode() {
      return Double.hashCode(x) *31 +Double.hashCode(y);
   }

   public String toString() {
      return "(" +x +", " +y +")";
   }

}
