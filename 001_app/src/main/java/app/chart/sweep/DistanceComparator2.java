/*
 * Orders anchors by their distance from a target location that can be moved, measuring each anchor
 * along one axis only.
 */
package app.chart.sweep;

import app.geom.Location;

import java.util.Comparator;

class DistanceComparator2 implements Comparator {
   /**
    * Read on every comparison, so a call to setTarget changes the order given by all later
    * comparisons.
    */
   private Location target;
   
   public DistanceComparator2(Location target) {
      this.target = target;
   }
   
   public void setTarget(Location target) {
      this.target = target;
   }
   
   /**
    * Compares two anchors by their distance to the target: along x for
    * vertex anchors, along y otherwise. {@code null} sorts first.
    */
   public int compare(Object sweepEvent, Object sweepEvent1) {
      Anchor a1 = (Anchor)sweepEvent;
      Anchor a2 = (Anchor)sweepEvent1;
      if (a1 ==null && a2== null) {
      return  0;
      }
      if (a1 ==null && a2!= null) {
      return -1;
      }
      if (a1 !=null && a2== null) {
      return 1;
      }

      // Example: with target (10, 20), a vertex anchor at x 13 gives 3 and a non-vertex anchor at
      // y 18 gives 2, so the non-vertex anchor sorts first.
      double d1, d2;
      if (a1.isVertex()) {
         d1 = Math.abs(a1.getX() - target.x);
      } else {
         d1 = Math.abs(a1.getY() - target.y);
      }
      if (a2.isVertex()) {
         d2 = Math.abs(a2.getX() - target.x);
      } else {
         d2 = Math.abs(a2.getY() - target.y);
      }
      if (d1 < d2) {
         return -1;
      }
      if (d1 > d2) {
         return 1;
      } else {
         return 0;
      }
   }
}
