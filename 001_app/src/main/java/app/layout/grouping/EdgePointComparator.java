package app.layout.grouping;

import app.geom.Location;
import app.layout.DvsContext;
import app.reflect.Edge;
import app.util.NumericComparator;
import java.util.Comparator;

/**
 * Orders edges by the x or the y of the point at one of their ends: the point at which they come
 * into their targets, or the one at which they leave their sources.
 */
final class EdgePointComparator implements Comparator {
   private final DvsContext graph;
   private final boolean atTarget;
   private final boolean byY;

   EdgePointComparator(DvsContext graph, boolean atTarget, boolean byY) {
      this.graph = graph;
      this.atTarget = atTarget;
      this.byY = byY;
   }

   public int compare(Object o1, Object o2) {
      return NumericComparator.compare(coordinate((Edge) o1), coordinate((Edge) o2));
   }

   private double coordinate(Edge edge) {
      Location point = atTarget ? graph.getInPoint(edge) : graph.getOutPoint(edge);
      return byY ? point.y : point.x;
   }
}
