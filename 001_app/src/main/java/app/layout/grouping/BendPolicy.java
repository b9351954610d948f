package app.layout.grouping;

import app.geometry.Location;
import app.layout.DvsContext;
import app.reflect.Edge;
import app.reflect.NodeDoubleMap;

/**
 * Whether and where a long edge's path gets bends in the gaps its dummies leave: active when it
 * has the gaps of the dummy nodes; the bends go into the lane edge's path.
 */
public class BendPolicy {
   private final DvsContext graph;
   private final NodeDoubleMap gaps;

   public BendPolicy(DvsContext graph, NodeDoubleMap gaps) {
      this.graph = graph;
      this.gaps = gaps;
   }

   public boolean isActive() {
      return gaps != null;
   }

   public boolean accepts(Edge edge) {
      return edge != null;
   }

   public NodeDoubleMap gaps() {
      return gaps;
   }

   public void addBend(Edge edge, Location bend) {
      graph.pathOf(edge).add(bend);
   }
}
