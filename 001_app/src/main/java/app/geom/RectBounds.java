package app.geom;

/**
 * A rectangle given by its upper left corner, width and height; it does not change once made.
 */
public class RectBounds {

   public final double x;

   public final double y;

   public final double width;

   public final double height;

   public RectBounds(double x, double y, double width, double height) {
      this.x =x;
      this.y =y;
      this.width =width;
      this.height =height;
   }

   public double getX() {
      return x;
   }

   public double getWidth() {
      return width;
   }

   public double getY() {
      return y;
   }

   public double getHeight() {
      return height;
   }

   /**
    * The smallest box around this one: this box
    */
   public RectBounds getBounds() {
      return this;
   }

   /**
    * Two boxes are equal when they lie at the same place with the same size
    */
   public boolean equals(Object o) {
      if ( !(o instanceof RectBounds) )
         return false;
      RectBounds b =(RectBounds)o;
      return x ==b.x && y ==b.y && width ==b.width && height ==b.height;
   }

   public int hashCode() {
      return java.util.Objects.hash(x, y, width, height);
   }

}
