package app.geom;

/**
 * The points of an edge's path, from the source end through the bends to the target end; it does
 * not change once made.
 */
public class PointPath {

   private final Location[] points;

   public PointPath(Location[] points) {
      this.points =(Location[])points.clone();
   }

   public Location[] getPoints() {
      return (Location[])points.clone();
   }

   public Location[] points() {
      return getPoints();
   }

   public Location[] span() {
      return getPoints();
   }

   public int size() {
      return points.length;
   }

   /**
    * A cursor over the points, in their order
    */
   public PointCursor cursor() {
      return new PointCursor() {
         private int index;

         public boolean ok() {
            return index <points.length;
         }

         public void next() {
            index++;
         }

         public Location current() {
            return points[index];
         }
      };
   }

}
