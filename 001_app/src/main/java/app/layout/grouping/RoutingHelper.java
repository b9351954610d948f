package app.layout.grouping;

import app.geometry.Margin;
import app.layout.BendPoint;
import app.layout.DvsContext;
import app.layout.EdgeLabelLayout;
import app.reflect.Edge;
import app.reflect.ValueReader;
import graph.base.Node;

/**
 * What the routing of same-layer edges takes from the graph beyond the edges themselves: the room
 * that an edge's labels need beside its segment, and, as the graph's data under NODE_HINT_KEY and
 * BEND_POINTS_KEY, hints at nodes whose edges keep their side and the bend points that the caller
 * gave an edge.
 */
class RoutingHelper {

   static final Object NODE_HINT_KEY = "app.layout.grouping.RoutingHelper.NODE_HINT_KEY";

   static final Object BEND_POINTS_KEY = "app.layout.grouping.RoutingHelper.BEND_POINTS_KEY";

   private final DvsContext graph;

   RoutingHelper(DvsContext graph) {
      this.graph = graph;
   }

   /**
    * The hint that the caller gave the node, or null
    */
   Object getNodeHint(Node node) {
      ValueReader hints = graph.getDataProvider(NODE_HINT_KEY);
      return hints == null ? null : hints.get(node);
   }

   /**
    * The bend points that the caller gave the edge, or null
    */
   BendPoint[] getBendPoints(DvsContext graph, Edge edge) {
      ValueReader bends = graph.getDataProvider(BEND_POINTS_KEY);
      return bends == null ? null : (BendPoint[]) bends.get(edge);
   }

   /**
    * Puts into offsets the room that the edge's labels take before (0) and after (1) its segment,
    * the sum of their heights: labels lie on the right of the way from source to target, so after
    * the segment when the source is on the left, before it otherwise. Without labels, or when
    * withLabels is false, both are 0. The side does not change the room.
    */
   void computeOffsets(DvsContext graph, Edge edge, byte side, double[] offsets, boolean withLabels,
                       boolean leftToRight, NodeWrapper data) {
      double height = 0;
      if (withLabels) {
         EdgeLabelLayout[] labels = graph.getEdgeLabelLayouts(edge);
         for (int i = 0; i < labels.length; i++) {
            height += labels[i].getBox().getHeight();
         }
      }
      offsets[0] = leftToRight ? 0 : height;
      offsets[1] = leftToRight ? height : 0;
   }

   /**
    * As the other computeOffsets, and gives the room at the end: the width of the widest label
    * (lower), which the segment keeps from the end, and the labels' height (size).
    */
   Margin computeOffsets(DvsContext graph, Edge edge, byte side, double[] offsets, boolean withLabels,
                         boolean leftToRight, byte end, NodeWrapper data) {
      computeOffsets(graph, edge, side, offsets, withLabels, leftToRight, data);
      double width = 0;
      if (withLabels) {
         EdgeLabelLayout[] labels = graph.getEdgeLabelLayouts(edge);
         for (int i = 0; i < labels.length; i++) {
            width = Math.max(width, labels[i].getBox().getWidth());
         }
      }
      return new Margin(width, offsets[0] + offsets[1]);
   }
}
