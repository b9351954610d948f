/*
 * Orders items ascending by the integer layer id that node2LayerId stores for them via getInt. For
 * example, ids 3 and 1 put the second item first.
 */
package app.layout.grouping;

import app.reflect.NodeDoubleMap;
import app.util.Ints;
import java.util.Comparator;

class LayerComparator implements Comparator {
   private final NodeDoubleMap node2LayerId;
   private final LaneContext owner;

   LayerComparator(LaneContext owner, NodeDoubleMap node2LayerId) {
      this.owner = owner;
      this.node2LayerId = node2LayerId;
   }

   @Override
   public int compare(Object first, Object second) {
      return Ints.compare(this.node2LayerId.getInt(first), this.node2LayerId.getInt(second));
   }
}
