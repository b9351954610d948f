package app.layout;

/**
 * The box of a node in a layout: its upper left corner, width and height.
 */
public class NodeLayout implements NodeBox, graph.layout.NodeBox, app.chart.NodeBox, graphlib.layout.NodeBox {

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

   public double getHeight() {
      return height;
   }

   public double getY() {
      return y;
   }

   public double x() {
      return x;
   }

   public double y() {
      return y;
   }

   public double width() {
      return width;
   }

   public double height() {
      return height;
   }

   /**
    * Gives the box a new width and height; its upper left corner stays
    */
   public void setSize(double width, double height) {
      this.width =width;
      this.height =height;
   }

   /**
    * Moves the upper left corner to x, y; the size stays
    */
   public void setPosition(double x, double y) {
      this.x =x;
      this.y =y;
   }

}
