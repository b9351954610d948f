package app.layout;

/**
 * The box of a node as the layered layout's routers and label placers read it
 */
public interface NodeBox extends graph.layout.NodeBox {

   /**
    * The left side of the box
    */
   double x();

   /**
    * The upper side of the box
    */
   double y();

   double height();

   /**
    * The same as x and y: the upper left corner of the box
    */
   default double getX() {
      return x();
   }

   default double getY() {
      return y();
   }
}
