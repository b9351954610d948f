package app.layout;

/**
 * Computes a layout of a layout graph: the boxes of its nodes and the paths of its edges.
 */
public interface Layouter {

   /**
    * Whether this layouter can lay out the graph
    */
   boolean canLayout(DvsContext graph);

   void doLayout(DvsContext graph);

}
