package app.layout.lanes;

import app.layout.DvsContext;
import app.reflect.ValueReader;
import app.util.EdgeFilter;
import java.util.List;

/**
 * The swim lanes of a graph. The table is the graph's data provider under {@link #KEY}, through
 * which it gives each node its {@link NodeLanes}.
 */
public class LaneTable extends EdgeFilter {

   /**
    * The key of the lane table among the graph's data providers.
    */
   public static final Object KEY = "LaneTable.KEY";

   private final List lanes;

   private final ValueReader nodeLanes;

   /**
    * A table of the lanes, in index order, and the lanes of each node.
    */
   public LaneTable(List lanes, ValueReader nodeLanes) {
      this.lanes = lanes;
      this.nodeLanes = nodeLanes;
   }

   /**
    * The lane table of the graph, or null when it has none.
    */
   public static LaneTable of(DvsContext graph) {
      ValueReader provider = graph.getDataProvider(KEY);
      return provider instanceof LaneTable ? (LaneTable) provider : null;
   }

   /**
    * The lanes, in index order.
    */
   public List getLanes() {
      return lanes;
   }

   /**
    * The lanes of the node, or null when it has none.
    */
   public Object get(Object node) {
      return nodeLanes.get(node);
   }
}
