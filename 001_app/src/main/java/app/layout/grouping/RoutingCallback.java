package app.layout.grouping;

/**
 * Gives the routers the swimlane partitions of a layout run by their index.
 */
interface RoutingCallback {

   /**
    * The partition at the index, or null
    */
   LayerPartition getPartition(int index);
}
