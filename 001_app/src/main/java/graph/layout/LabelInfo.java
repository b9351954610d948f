package graph.layout;

/**
 * What a label placer is told about the label to place: the graph it is placed in.
 */
public class LabelInfo {

   private final DvsContext context;

   public LabelInfo(DvsContext context) {
      this.context =context;
   }

   public DvsContext getContext() {
      return context;
   }

}
