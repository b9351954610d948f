package app.layout;

/**
 * Gives the label registry of a layout graph.
 */
public final class LabelRegistries {

   private LabelRegistries() {
   }

   public static NodeLabelRegistry forGraph(DvsContext graph) {
      return new NodeLabelRegistry(graph);
   }

}
