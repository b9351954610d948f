package app.layout;

/**
 * Computes a layout of a layout graph: the boxes of its nodes and the paths of its edges.
 */
public interface Layouter {

   /**
    * The key under which a graph provides the layout data of its nodes
    */
   Object NODE_DATA_KEY ="Layouter.NODE_DATA_KEY";

   /**
    * The key under which a graph provides the layout data of its edges
    */
   Object EDGE_DATA_KEY ="Layouter.EDGE_DATA_KEY";

   /**
    * Whether this layouter can lay out the graph
    */
   boolean canLayout(DvsContext graph);

   void doLayout(DvsContext graph);

}
