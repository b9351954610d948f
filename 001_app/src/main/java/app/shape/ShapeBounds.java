package app.shape;

import java.awt.geom.Rectangle2D;

/**
 * The box that a moved shape takes up.
 */
public class ShapeBounds extends Rectangle2D.Double {

   private ShapeBounds(Rectangle2D r) {
      super(r.getX(), r.getY(), r.getWidth(), r.getHeight());
   }

   public static ShapeBounds fromRectangle(Rectangle2D r) {
      return new ShapeBounds(r);
   }

}
