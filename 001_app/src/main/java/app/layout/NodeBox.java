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
}
