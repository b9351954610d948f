package app.layout;

/**
 * A label of an edge that the layout places.
 */
public interface LabelItem {

   LabelProps getProps();

   /**
    * The label's size across the edge
    */
   double getThickness();

   /**
    * The label's size along the edge
    */
   double getLength();

   /**
    * Moves the label's upper left corner to x, y
    */
   void setLocation(double x, double y);

}
