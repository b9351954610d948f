package app.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * How far something reaches over a range of x: the highest of its line pieces at each x, and a
 * floor value where no piece lies.
 */
public class Extent {
   private final double floor;

   // each piece: from x, to x, y at from, slope
   private final List pieces =new ArrayList();

   public Extent(double floor) {
      this.floor =floor;
   }

   /**
    * Adds a level piece at y from x1 to x2
    */
   public void add(double x1, double x2, double y) {
      pieces.add(new double[] {x1, x2, y, 0});
   }

   /**
    * Adds the pieces of the other extent; a null extent adds none
    */
   public void merge(Extent other) {
      if ( other !=null )
         pieces.addAll(other.pieces);
   }

   /**
    * Makes this extent the one piece from x1 to x2 that starts at y1 and rises by slope per unit
    * of x
    */
   public void setLine(double x1, double x2, double y1, double slope) {
      pieces.clear();
      pieces.add(new double[] {x1, x2, y1, slope});
   }

   /**
    * Makes this extent the one level piece at y from x1 to x2
    */
   public void reset(double x1, double x2, double y) {
      pieces.clear();
      add(x1, x2, y);
   }

}
