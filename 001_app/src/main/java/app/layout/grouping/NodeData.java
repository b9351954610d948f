package app.layout.grouping;

/**
 * The layout data of one node of a layering.
 */
public interface NodeData {

   /**
    * The position of the node within its layer, by which nodes are sorted.
    */
   int getSortKey();
}
