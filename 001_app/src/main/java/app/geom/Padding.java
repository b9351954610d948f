package app.geom;

/**
 * The space kept free around the inside of a node.
 */
public class Padding {

   public final double top;

   public final double left;

   public final double bottom;

   public final double right;

   public Padding(double top, double left, double bottom, double right) {
      this.top =top;
      this.left =left;
      this.bottom =bottom;
      this.right =right;
   }

}
