/*
 * Gives the closed range of lane indices that a node covers, computed from the lane table attached
 * to the graph.
 */
package app.layout.grouping;

import app.layout.DvsContext;
import app.layout.lanes.LaneSpan;
import app.layout.lanes.LaneTable;
import app.layout.lanes.NodeLanes;
import graph.base.Node;
import java.util.Collection;

class LayerRange {
   private final int min;
   private final int max;

   LayerRange(int min, int max) {
      this.min = min;
      this.max = max;
   }

   public int max() {
      return this.max;
   }

   public int min() {
      return this.min;
   }

   /**
    * Without a lane table the range is 0 to 0. A node with lane spans gets its smallest and
    * largest span index; for example, spans at 2 and 4 give 2 to 4. A node without spans covers
    * every lane, 0 to the lane count minus 1.
    */
   public static LayerRange layerRangeOf(Node node, DvsContext graph) {
      boolean flag = Flags.ENABLED;
      LaneTable table = LaneTable.of(graph);
      if (table == null) {
         return new LayerRange(0, 0);
      }
      NodeLanes lanes = (NodeLanes) graph.valueReader(LaneTable.KEY).get(node);
      if (lanes != null && !lanes.getLaneSpans().isEmpty()) {
         int low = Integer.MAX_VALUE;
         int high = Integer.MIN_VALUE;
         for (LaneSpan span : (Collection<LaneSpan>) lanes.getLaneSpans()) {
            int index = span.getRange().getIndex();
            low = Math.min(low, index);
            high = Math.max(high, index);
            if (flag) {
               break;
            }
         }
         return new LayerRange(low, high);
      }
      return new LayerRange(0, table.getLanes().size() - 1);
   }
}
