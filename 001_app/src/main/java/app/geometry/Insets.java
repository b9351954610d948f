package app.geometry;

import app.geom.Padding;

/**
 * The space kept free on each side inside a box; another name of a {@link Padding}.
 */
public class Insets extends Padding {

   public Insets(double top, double left, double bottom, double right) {
      super(top, left, bottom, right);
   }

   /**
    * The same space on the left and on the right
    */
   public Insets(double top, double sides, double bottom) {
      this(top, sides, bottom, sides);
   }

}
