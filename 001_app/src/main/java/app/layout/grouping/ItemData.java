package app.layout.grouping;

/**
 * The layer data of a node of a layering.
 */
public interface ItemData {

   /**
    * The layer that holds the node, or null while it is in none
    */
   LayerPartition getPartition();

   /**
    * The index of the layer that holds the node
    */
   int getLayer();
}
