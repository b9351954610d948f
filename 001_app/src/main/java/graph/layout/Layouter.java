package graph.layout;

/**
 * Computes a layout of a layout graph, under the name that graph.layout uses.
 */
public interface Layouter extends app.layout.Layouter {

   /**
    * The key under which a layout stage hands its core layouter the data it gathered
    */
   Object DATA_KEY ="graph.layout.Layouter.DATA_KEY";

   boolean canLayout(DvsContext graph);

   void doLayout(DvsContext graph);

   /**
    * Whether the graph is one of graph.layout and this layouter can lay it out
    */
   default boolean canLayout(app.layout.DvsContext graph) {
      return graph instanceof DvsContext && canLayout((DvsContext)graph);
   }

   default void doLayout(app.layout.DvsContext graph) {
      doLayout((DvsContext)graph);
   }

}
