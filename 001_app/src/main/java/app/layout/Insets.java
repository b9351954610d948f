package app.layout;

import app.geom.Padding;

/**
 * Another name of the space kept free on each side of a node's box.
 */
public class Insets extends Padding {

   public Insets(double top, double left, double bottom, double right) {
      super(top, left, bottom, right);
   }

}
