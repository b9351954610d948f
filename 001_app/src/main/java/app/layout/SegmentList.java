package app.layout;

import app.geom.Location;
import app.geom.PointCursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The path of an edge in a layout: its end points relative to the centers of its end nodes, and
 * its bends, which are absolute.
 */
public class SegmentList implements EdgeLayout {

   Location source =new Location(0, 0);

   Location target =new Location(0, 0);

   final List bends =new ArrayList();

   /**
    * A cursor over the bends, from the source on
    */
   public PointCursor points() {
      return new PointCursor() {
         private int index;

         public boolean ok() {
            return index <bends.size();
         }

         public void next() {
            index++;
         }

         public Location current() {
            return (Location)bends.get(index);
         }
      };
   }

   /**
    * Turns the path round for its edge running the other way: the end points change places and
    * the bends come in the opposite order
    */
   public void reverse() {
      Location s =source;
      source =target;
      target =s;
      Collections.reverse(bends);
   }

   public void add(double x, double y) {
      bends.add(new app.geometry.Location(x, y));
   }

   public void add(app.geometry.Location l) {
      bends.add(l);
   }

   public int size() {
      return bends.size();
   }

   public app.geometry.Location get(int index) {
      Location l =(Location)bends.get(index);
      return new app.geometry.Location(l.x, l.y);
   }

   public app.geometry.Location last() {
      return get(bends.size() -1);
   }

   public int pointCount() {
      return bends.size();
   }

   /**
    * The bend at the index, absolute
    */
   public Location getPoint(int index) {
      return (Location)bends.get(index);
   }

   public void addPoint(double x, double y) {
      add(x, y);
   }

   /**
    * The same as clear
    */
   public void clearPoints() {
      clear();
   }

   /**
    * The source end, relative to the center of the source node
    */
   public Location getSourcePoint() {
      return source;
   }

   public void setSourcePoint(Location l) {
      source =l;
   }

   /**
    * The target end, relative to the center of the target node
    */
   public Location getTargetPoint() {
      return target;
   }

   public void setTargetPoint(Location l) {
      target =l;
   }

   public void setCoordinate(int index, double x, double y) {
      bends.set(index, new app.geometry.Location(x, y));
   }

   public void clear() {
      bends.clear();
   }

   public app.geometry.Location sourcePoint() {
      return new app.geometry.Location(source.x, source.y);
   }

   public app.geometry.Location targetPoint() {
      return new app.geometry.Location(target.x, target.y);
   }
}
