package graph.layout;

/**
 * The box of a node in a layout, seen by its width and height.
 */
public interface NodeBox {

   double getWidth();

   double getHeight();

}
