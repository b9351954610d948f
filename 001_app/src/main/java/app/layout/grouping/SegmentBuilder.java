package app.layout.grouping;

import app.layout.DvsContext;
import app.reflect.Edge;
import app.reflect.ListCell;
import graph.base.Node;
import app.reflect.NodeDoubleMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the dummy nodes and segments of a long edge: each dummy gets node data of kind 1 that
 * names its layer, its lane and the edge it stands for, kept in the node data map.
 * <p>
 * Built on a grid, it places the segments of edges that run side by side instead (see addSegment
 * and finish).
 * </p>
 */
public class SegmentBuilder {
   private final DvsContext graph;
   private final Map nodeData;

   private final Grid grid;
   // the segment of each edge, and the segments in the order added
   private final NodeDoubleMap segments;
   private final List added = new ArrayList();
   private double spacing;
   private boolean centered;
   private double offset = Double.NaN;

   public SegmentBuilder(DvsContext graph, Map nodeData) {
      this.graph = graph;
      this.nodeData = nodeData;
      this.grid = null;
      this.segments = null;
   }

   /**
    * A builder that places segments on the grid, keeping each edge's segment in the map
    */
   SegmentBuilder(Grid grid, NodeDoubleMap segments) {
      this.graph = null;
      this.nodeData = null;
      this.grid = grid;
      this.segments = segments;
   }

   public Node nodeFor(LayerPartition layer, Edge edge, Lane lane) {
      Node dummy = graph.createNode();
      nodeData.put(dummy, new NodeData() {
         public int getSortKey() {
            return 0;
         }

         public byte getKind() {
            return 1;
         }

         public ListCell getEdges() {
            return null;
         }

         public LayerPartition getPartition() {
            return layer;
         }

         public Edge owner() {
            return edge;
         }

         public Lane lane() {
            return lane;
         }
      });
      return dummy;
   }

   /**
    * The segment from one node to the next; the first starts where the edge starts, the last ends
    * where it ends
    */
   public Edge build(Node from, Node to, Edge owner, boolean first, boolean last) {
      Edge segment = graph.createEdge(from, to);
      if (first) {
         graph.setStart(segment, graph.startLocation(owner));
      }
      if (last) {
         graph.setEnd(segment, graph.endLocation(owner));
      }
      return segment;
   }

   /**
    * The gap kept between two segments on top of their margins
    */
   void setSpacing(double spacing) {
      this.spacing = spacing;
   }

   /**
    * Whether a segment's line lies evenly around its position; else it lies wholly past its
    * position, away from the bound that the segment is placed from
    */
   void setCentered(boolean centered) {
      this.centered = centered;
   }

   /**
    * Where a segment without bounds is placed from; NaN places it from 0
    */
   void setOffset(double offset) {
      this.offset = offset;
   }

   /**
    * Adds the segment of the edge from endA to endB; its end points lie offsetA and offsetB from
    * its position. It keeps distanceA before it and distanceB after it, and, when bent, the room
    * of its bends beyond its ends. Whether each end faces greater values (towardsA, towardsB)
    * does not change the placement.
    */
   RendererHolder addSegment(Edge edge, double thickness, double distanceA, double distanceB,
                             double offsetA, double offsetB, double endA, boolean towardsA,
                             double endB, boolean towardsB, boolean bent, double bends) {
      RendererHolder segment = new RendererHolder();
      segment.thickness = thickness;
      segment.leftMargin = distanceA;
      segment.rightMargin = distanceB;
      segment.endA = endA;
      segment.endB = endB;
      segment.baseA = endA - offsetA;
      segment.baseB = endB - offsetB;
      segment.bendOffset = bent ? bends : 0;
      segments.set(edge, segment);
      added.add(segment);
      return segment;
   }

   /**
    * As addSegment, with end points that lie at the position
    */
   RendererHolder addSegment(Edge edge, double thickness, double distanceA, double distanceB,
                             double endA, boolean towardsA, double endB, boolean towardsB,
                             boolean bent, double bends) {
      return addSegment(edge, thickness, distanceA, distanceB, 0, 0, endA, towardsA, endB, towardsB,
            bent, bends);
   }

   /**
    * Places the segments, the shortest first: each one from its lower bound (rightEnd) upwards,
    * or from its upper bound (leftEnd) downwards when it has only that, or from the offset
    * upwards, to the first position, on the grid when it snaps, at which its line keeps the larger
    * of the two margins between them plus the spacing from the line of each segment placed before
    * it whose run overlaps its own.
    */
   void finish() {
      List order = new ArrayList(added);
      order.sort((a, b) -> Double.compare(length((RendererHolder) a), length((RendererHolder) b)));
      List placed = new ArrayList();
      // the lower and upper side of each placed segment's line
      List sides = new ArrayList();
      for (int i = 0; i < order.size(); i++) {
         RendererHolder segment = (RendererHolder) order.get(i);
         boolean up = segment.rightEnd > -Double.MAX_VALUE || segment.leftEnd == Double.MAX_VALUE;
         double below = centered ? segment.thickness / 2 : up ? 0 : segment.thickness;
         double position = snap(segment.rightEnd > -Double.MAX_VALUE ? segment.rightEnd
               : segment.leftEnd < Double.MAX_VALUE ? segment.leftEnd
               : Double.isNaN(offset) ? 0 : offset, up);
         boolean moved = true;
         while (moved) {
            moved = false;
            for (int j = 0; j < placed.size(); j++) {
               RendererHolder other = (RendererHolder) placed.get(j);
               double[] line = (double[]) sides.get(j);
               double gapBelow = Math.max(other.rightMargin, segment.leftMargin) + spacing;
               double gapAbove = Math.max(segment.rightMargin, other.leftMargin) + spacing;
               double low = position - below;
               double high = low + segment.thickness;
               if (overlaps(segment, other) && low < line[1] + gapBelow && high > line[0] - gapAbove) {
                  position = up ? snap(line[1] + gapBelow + below, true)
                        : snap(line[0] - gapAbove - segment.thickness + below, false);
                  moved = true;
               }
            }
         }
         segment.position = position;
         placed.add(segment);
         sides.add(new double[] {position - below, position - below + segment.thickness});
      }
   }

   /**
    * The segment of the edge, or null
    */
   RendererHolder lookup(Edge edge) {
      return (RendererHolder) segments.get(edge);
   }

   /**
    * The position of the edge's segment
    */
   double offsetOf(Edge edge) {
      return lookup(edge).position;
   }

   private static double length(RendererHolder segment) {
      return Math.abs(segment.endB - segment.endA);
   }

   private static boolean overlaps(RendererHolder a, RendererHolder b) {
      return Math.min(a.endA, a.endB) - a.bendOffset < Math.max(b.endA, b.endB) + b.bendOffset
            && Math.min(b.endA, b.endB) - b.bendOffset < Math.max(a.endA, a.endB) + a.bendOffset;
   }

   private double snap(double position, boolean up) {
      return up ? grid.ceil(position) : grid.floor(position);
   }
}
