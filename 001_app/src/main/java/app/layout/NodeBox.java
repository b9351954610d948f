package app.layout;

/**
 * The box of a node as the layered layout's routers and label placers read it
 */
public interface NodeBox extends graph.layout.NodeBox {

   /**
    * The upper left corner of the box
    */
   double getX();

   double getY();
}
