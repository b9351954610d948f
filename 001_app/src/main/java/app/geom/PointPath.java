package app.geom;

/**
 * The points of an edge's path, from the source end through the bends to the target end; points
 * are only ever added at its end.
 */
public class PointPath implements app.layout.PolyPath {

   private Location[] points;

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

   public void add(double x, double y) {
      points =(Location[])java.util.Arrays.copyOf(points, points.length +1);
      points[points.length -1] =new app.geometry.Location(x, y);
   }

   public void add(app.geometry.Location l) {
      add(l.x, l.y);
   }

   public app.geometry.Location get(int index) {
      return new app.geometry.Location(points[index].x, points[index].y);
   }

   public app.geometry.Location last() {
      return get(points.length -1);
   }

}
