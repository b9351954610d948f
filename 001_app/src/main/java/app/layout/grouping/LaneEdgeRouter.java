/*
 * Routes edges of a layered drawing through lanes. routeBetween splits an edge that spans more
 * than one layer into segments through dummy nodes from a SegmentBuilder, one dummy per
 * intermediate layer, on the lane that chooseSide picks, and routeEdges applies this to edges
 * whose layer gap exceeds one. routeLaneEdges later turns chains of type-1 nodes back into their
 * owner edge, collects the chain's points into a Point path, and then removes the chain nodes.
 * routeAcrossLayers merges the two edges around a single dummy into one edge. A lane is chosen
 * from a type-17 endpoint, then from a per-edge source-lane flag, and then from grid costs.
 */
package app.layout.grouping;

import app.geometry.Location;
import app.layout.DvsContext;
import app.layout.PolyPath;
import app.layout.hierarchy.LaneLookup;
import app.layout.lanes.Grid;
import app.reflect.Edge;
import graphlib.base.EdgeList;
import app.reflect.ListCursor;
import app.reflect.NodeDoubleMap;
import app.reflect.Point;
import app.reflect.ValueReader;
import graph.base.Node;

final class LaneEdgeRouter {
   /**
    * Only the layer index difference from layoutData decides the case: source on layer 1 and
    * target on layer 4 gives 3, so the edge goes to routeBetween without collecting segments,
    * while adjacent-layer or backward edges are left untouched.
    */
   public void routeEdges(DvsContext graph, LayerIndex layers, LayoutData layoutData, SegmentBuilder builder) {
      boolean flag = Flags.ENABLED;
      Edge[] edges = graph.getEdges();
      int i = 0;
      while (i < edges.length) {
         Edge edge = edges[i];
         NodeData sourceInfo = layoutData.info(edge.source());
         if (layoutData.info(edge.target()).index() - sourceInfo.index() > 1) {
            routeBetween(graph, edge, layers, layoutData, builder, false);
         }
         i++;
         if (flag) {
            break;
         }
      }
   }

   /**
    * Works in two passes over the graph's record cursor: the first rebuilds each owner edge from
    * its chain of type-1 nodes, and the second removes the type-1 nodes, which keeps the chains
    * linked while the first pass walks them.
    */
   public void routeLaneEdges(DvsContext graph, LayoutData layoutData, BendPolicy policy) {
      boolean flag = Flags.ENABLED;
      ListCursor cursor = graph.recordCursor();
      byte type = 0;
      int expectedType = 0;
      int pending;
      while (true) {
         if (cursor.hasCurrent()) {
            Node node = cursor.currentRecord();
            NodeData info = layoutData.info(node);
            type = info.type();
            expectedType = 1;
            if (flag) {
               pending = 1;
               break;
            }
            skip: {
               // Chains whose owner edge is marked are skipped; otherwise the walk goes back along
               // left edges while the predecessor is also type 1, so the path is built from the
               // chain head.
               if (type == expectedType && !graph.isMarked(info.owner())) {
                  // walk back to the first node of the chain
                  Node previous = node.leftEdge().source();
                  while (layoutData.info(previous).type() == 1) {
                     node = previous;
                     previous = node.leftEdge().source();
                     if (flag) {
                        break skip;
                     }
                     if (flag) {
                        break;
                     }
                  }
                  // The owner edge is removed before its new path is assigned at the end; a lane
                  // edge for extra bends is only set when the policy is active and accepts the
                  // fixed-side candidate.
                  Edge owner = info.owner();
                  graph.remove(owner);
                  Edge laneEdge = null;
                  if (policy.isActive()) {
                     Edge candidate = LaneLookup.fixedSide(owner, layoutData);
                     if (policy.accepts(candidate)) {
                        laneEdge = candidate;
                     }
                  }
                  // Every segment whose target is type 1 is appended and followed to the right,
                  // and the first segment that ends at a non-chain node is appended last, which
                  // closes the path.
                  Edge segment = node.leftEdge();
                  Point path = new Point();
                  while (true) {
                     if (layoutData.info(segment.target()).type() == 1) {
                        routeSegment(graph, laneEdge, segment, path, policy);
                        segment = segment.target().rightEdge();
                        if (flag) {
                           break;
                        }
                        if (!flag) {
                           continue;
                        }
                     }
                     routeSegment(graph, laneEdge, segment, path, policy);
                     break;
                  }
                  graph.setPath(owner, path);
               }
               cursor.advance();
            }
            if (!flag) {
               continue;
            }
         }
         // A fresh cursor restarts from the first record so that the removal pass sees every node.
         cursor = graph.recordCursor();
         pending = 0;
         break;
      }
      while (true) {
         if (pending != 0) {
            if (type == expectedType) {
               graph.remove(cursor.currentRecord());
            }
            cursor.advance();
            if (!flag) {
               pending = 0;
               continue;
            }
         } else if (cursor.hasCurrent()) {
            type = layoutData.info(cursor.currentRecord()).type();
            expectedType = 1;
            pending = 1;
            continue;
         }
         return;
      }
   }

   /**
    * Appends the segment start and its bend offset, and appends the end only when it differs from
    * the start, which avoids a duplicate point. A positive gap at the target adds two bends around
    * the end on the lane edge: a gap of 50 gives 50 - 30 = 20, so the bends go at end.y - 10 and
    * end.y + 10.
    */
   private void routeSegment(DvsContext graph, Edge laneEdge, Edge segment, Point path, BendPolicy policy) {
      Location start = graph.startLocation(segment);
      NodeDoubleMap gaps = policy.gaps();
      path.add(start);
      path.addOffset(graph.bendOffset(segment));
      Location end = graph.endLocation(segment);
      if (!end.equals(start)) {
         if (laneEdge != null && gaps != null && gaps.getDouble(segment.target()) > 0.0) {
            double gap = gaps.getDouble(segment.target()) - 30.0;
            policy.addBend(laneEdge, new Location(end.x, end.y - gap * 0.5));
            policy.addBend(laneEdge, new Location(end.x, end.y + gap * 0.5));
         }
         path.add(end);
      }
   }

   /**
    * The in-edge path gets the in-edge end, the out-edge start when it differs, the out-edge bends
    * and the last out-path point. After that, the in-edge is reconnected from its source to the
    * out-edge target. The out-edge target is read before the out-edge is cleared and the dummy
    * removed.
    */
   public void routeAcrossLayers(DvsContext graph, LayerIndex layers, Node dummy, LayoutData layoutData, SegmentBuilder builder) {
      boolean flag = Flags.ENABLED;
      Edge inEdge = dummy.leftEdge();
      Edge outEdge = dummy.rightEdge();
      PolyPath inPath = graph.pathOf(inEdge);
      PolyPath outPath = graph.pathOf(outEdge);
      Location end = graph.endLocation(inEdge);
      inPath.add(end.x, end.y);
      Location start = graph.startLocation(outEdge);
      if (start.x != end.x || start.y != end.y) {
         inPath.add(start.x, start.y);
      }
      int i = 0;
      while (i < outPath.size()) {
         Location bend = outPath.get(i);
         inPath.add(bend.x, bend.y);
         i++;
         if (flag) {
            return;
         }
         if (flag) {
            break;
         }
      }
      inPath.add(outPath.last());
      graph.insertThrough(inEdge, inEdge.source(), outEdge.target());
      graph.clearEdge(outEdge);
      graph.remove(dummy);
   }

   /**
    * Gives a lane only when both endpoints have a grid cost and at least one of them exceeds its
    * limit. The endpoint with the higher cost wins and a tie goes to the source: a source cost of
    * 5 and a target cost of 8 return the target lane.
    */
   private static Lane findLaneSide(Edge edge, LayerIndex layers, LayoutData layoutData) {
      NodeData sourceInfo = layoutData.info(edge.source());
      NodeData targetInfo = layoutData.info(edge.target());
      LaneCost sourceCost = computeBend(sourceInfo, layers);
      LaneCost targetCost = computeBend(targetInfo, layers);
      if (sourceCost != null && targetCost != null) {
         if (!exceedsLimit(sourceCost) && !exceedsLimit(targetCost)) {
            return null;
         }
         return sourceCost.cost() < targetCost.cost() ? targetInfo.lane() : sourceInfo.lane();
      }
      return null;
   }

   private static boolean exceedsLimit(LaneCost cost) {
      // True when the cost is strictly greater than the limit, so a cost equal to its limit does
      // not count.
      return cost.cost() > cost.limit();
   }

   /**
    * The cost is measured against the grid of the node's own layer; missing info, lane or grid
    * gives null, which findLaneSide treats as no preference.
    */
   private static LaneCost computeBend(NodeData info, LayerIndex layers) {
      if (info != null && info.lane() != null) {
         Grid grid = layers.layerAt(info.index()).getGrid();
         if (grid == null) {
            return null;
         }
         return info.lane().cost(grid);
      }
      return null;
   }

   /**
    * Returns null when the target is at most one layer past the source. Otherwise it places one
    * dummy on each layer strictly between them: source layer 2 and target layer 5 give dummies on
    * layers 3 and 4 and three segments. The first segment is built with the starts-at-source flag
    * and the last with the ends-at-target flag. Segments are collected only when collect is true.
    */
   public EdgeList routeBetween(DvsContext graph, Edge edge, LayerIndex layers, LayoutData layoutData, SegmentBuilder builder, boolean collect) {
      boolean flag = Flags.ENABLED;
      NodeData sourceInfo = layoutData.info(edge.source());
      NodeData targetInfo = layoutData.info(edge.target());
      if (sourceInfo.index() + 1 >= targetInfo.index()) {
         return null;
      }
      EdgeList segments = null;
      if (collect) {
         segments = new EdgeList();
      }
      Node previous = edge.source();
      Lane lane = chooseSide(edge, graph, layoutData, layers);
      int layer = sourceInfo.index() + 1;
      Node to;
      while (true) {
         if (layer < targetInfo.index()) {
            Node dummy = builder.nodeFor(layers.layerAt(layer), edge, lane);
            to = dummy;
            if (flag) {
               break;
            }
            Edge segment = builder.build(previous, dummy, edge, previous == edge.source(), false);
            if (segments != null) {
               segments.add(segment);
            }
            previous = dummy;
            layer++;
            if (!flag) {
               continue;
            }
         }
         to = edge.target();
         break;
      }
      Edge last = builder.build(previous, to, edge, false, true);
      if (segments != null) {
         segments.add(last);
      }
      if (graph.isMarked(edge)) {
         graph.markEdge(edge);
      }
      return segments;
   }

   /**
    * Priority order: when the dummy assigner claims the owner edge, a lane from a type-17
    * endpoint; then, if the graph supplies the source-lane value reader, the source or target lane
    * by that per-edge boolean, swapped for flipped edges; otherwise the cost-based choice. A null
    * edge gives null.
    */
   static Lane chooseSide(Edge edge, DvsContext graph, LayoutData layoutData, LayerIndex layers) {
      if (edge == null) {
         return null;
      }
      ValueReader sourceLaneFlags = graph.valueReader("com.yworks.yfiles.bpmn.layout.BpmnLayouter.ASSIGN_DUMMIES_TO_SOURCE_LANE");
      DummyAssigner assigner = DummyAssigner.forContext(graph);
      Edge owner = layoutData.info(edge).owner();
      if (assigner != null && assigner.assigns(owner)) {
         Lane lane = fixedSide(edge, layoutData);
         if (lane != null) {
            return lane;
         }
      }
      if (sourceLaneFlags != null) {
         NodeLayoutData edgeData = layoutData.info(edge);
         NodeData sourceInfo = layoutData.info(edge.source());
         NodeData targetInfo = layoutData.info(edge.target());
         if (sourceLaneFlags.getBool(edge)) {
            return edgeData.isFlipped() ? targetInfo.lane() : sourceInfo.lane();
         }
         return edgeData.isFlipped() ? sourceInfo.lane() : targetInfo.lane();
      }
      return findLaneSide(edge, layers, layoutData);
   }

   /**
    * Only endpoints of type 17 yield a lane here. When only the target has that type, the target
    * lane is used, and a null lane falls through to null.
    */
   private static Lane fixedSide(Edge edge, LayoutData layoutData) {
      Node source = edge.source();
      Node target = edge.target();
      NodeData sourceInfo = layoutData.info(source);
      NodeData targetInfo = layoutData.info(target);
      if (sourceInfo.type() == 17 || targetInfo.type() == 17) {
         Lane lane;
         if (sourceInfo.type() == 17) {
            lane = sourceInfo.lane();
            if (Flags.ENABLED) {
               lane = targetInfo.lane();
            }
         } else {
            lane = targetInfo.lane();
         }
         if (lane != null) {
            return lane;
         }
      }
      return null;
   }
}
