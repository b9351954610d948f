/*
 * Orders rectangles by the x of their origin, then by y, ignoring width and height; two rectangles
 * at the same origin compare equal.
 */
package app.chart.sweep;

import app.util.NumericComparator;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

class RectXYComparator implements Comparator {
   private final Scene owner;
   RectXYComparator(Scene scene) {
      owner = scene;
   }

    public int compare(Object o1, Object o2) {
       // Any other argument type throws ClassCastException.
       Rectangle2D.Double xy1 = (Rectangle2D.Double)o1;
       Rectangle2D.Double xy2 = (Rectangle2D.Double)o2;
       int cmp = NumericComparator.compare(xy1.x, xy2.x);
       if (cmp != 0) {
          return cmp;
       }else{
          return NumericComparator.compare(xy1.y, xy2.y);
       }
    }
}
