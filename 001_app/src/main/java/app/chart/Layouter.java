package app.chart;

/**
 * Computes the boxes of the nodes of a chart's layout graph.
 */
public interface Layouter {

   /**
    * Whether this layouter can lay out the graph
    */
   boolean canLayout(DvsContext graph);

   void doLayout(DvsContext graph);

}
