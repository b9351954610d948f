package app.chart;

/**
 * The box of a node: its upper left corner, width and height, which may be changed.
 */
public interface NodeBox {

   double getX();

   double getY();

   double getWidth();

   double getHeight();

   double x();

   double y();

   double width();

   double height();

   /**
    * Gives the box a new width and height; its upper left corner stays.
    */
   void setSize(double width, double height);

   /**
    * Moves the box's upper left corner to x, y; its size stays.
    */
   void setPosition(double x, double y);

}
