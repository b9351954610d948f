package app.geom;

/**
 * A box given by its upper left corner, its width and its height.
 */
public class SizedBox extends RectBounds {

   public SizedBox(double x, double y, double width, double height) {
      super(x, y, width, height);
   }

}
