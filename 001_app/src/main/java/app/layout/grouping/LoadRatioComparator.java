package app.layout.grouping;

import app.reflect.DoubleMap;
import java.util.Comparator;

/**
 * Orders the port boxes of a side by their load ratio, the highest first.
 */
class LoadRatioComparator implements Comparator {
   private final DoubleMap loadRatios;

   LoadRatioComparator(NodeSideRouter router, DoubleMap loadRatios) {
      this.loadRatios = loadRatios;
   }

   public int compare(Object first, Object second) {
      return Double.compare(loadRatios.getDouble(second), loadRatios.getDouble(first));
   }
}
