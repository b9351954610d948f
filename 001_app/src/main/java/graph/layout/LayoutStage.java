package graph.layout;

/**
 * A layouter that prepares a graph for its core layouter, runs it, and undoes the preparation.
 */
public abstract class LayoutStage implements Layouter {

   public abstract Layouter getCoreLayouter();

   /**
    * Runs the core layouter on the graph, when there is one
    */
   protected void layoutCore(DvsContext graph) {
      Layouter core =getCoreLayouter();
      if ( core !=null )
         core.doLayout(graph);
   }

}
