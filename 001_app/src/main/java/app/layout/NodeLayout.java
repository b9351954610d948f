package app.layout;

/**
 * The box of a node in a layout: its upper left corner, width and height.
 */
public class NodeLayout {

   double x;

   double y;

   double width;

   double height;

   public double getX() {
      return x;
   }

   public double getWidth() {
      return width;
   }

}
