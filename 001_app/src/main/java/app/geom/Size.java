package app.geom;

/**
 * A width and a height; it does not change once made.
 */
public class Size {

   private final double width;

   private final double height;

   public Size(double width, double height) {
      this.width =width;
      this.height =height;
   }

   public double width() {
      return width;
   }

   public double height() {
      return height;
   }

}
