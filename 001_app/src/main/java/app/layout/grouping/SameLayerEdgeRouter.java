/*
 * Routes same-layer edges, meaning edges whose end nodes share the same centered status:
 * routeSameLayerEdges and routeEdge take such edges out of the graph, register them and keep them
 * in edgeList until processPendingEdges puts them back. balanceEdgeBends and markBendEdges decide
 * how each edge runs, by setting its flipped flag or re-typing its end statuses. placeBends then
 * adds one segment per edge to a SegmentBuilder, and layoutEdgeSegments reads the placed segment
 * back to write the bend points. For that reason placeBends must fill the same builder, in the
 * same reversed pass, before layoutEdgeSegments runs. buildEdgePaths, addLayerSegments and
 * computeBoundingBox measure the room the routes take, using the spacing, thickness and offset
 * helpers at the end of the class.
 */
package app.layout.grouping;

import app.geometry.Extent;
import app.geometry.Location;
import app.geometry.Margin;
import app.layout.BendPoint;
import app.layout.DvsContext;
import app.layout.EdgeLayout;
import app.layout.EdgeStatus;
import app.layout.NodeBox;
import app.layout.Spacing;
import app.paths.PathUtil;
import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.ListCell;
import graph.base.Node;
import app.reflect.NodeList;
import app.reflect.Point;
import app.reflect.PropertyHolder;
import app.reflect.ValueReader;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handles the routing of edges that connect two nodes that are drawn on the same
 * layer.
 */
class SameLayerEdgeRouter {
  /**
   * Divisor in getNodeHalfSize; a thickness of 2 gives a bend offset of about 1.414.
   */
  private static final double SQRT_2 = Math.sqrt(2);
  /**
   * Supplies the ceil, floor and snapping used in computeBoundingBox, and is handed to each
   * SegmentBuilder created there.
   */
  private final Grid grid;
  /**
   * Several methods test this for null before use, but balanceEdgeBends, placeBends and
   * layoutEdgeSegments call it directly, so it must be set before those run.
   */
  private final RoutingHelper routingHelper;

  /**
   * Holds the edges taken out by routeEdge until processPendingEdges re-adds them; routeEdge does
   * not check for duplicates, so an edge routed twice is listed twice.
   */
  private NodeList edgeList;
  /**
   * Read only by routeSameLayerEdges to compare the centered status of an edge's two ends; the
   * other methods take their own NodeWrapper.
   */
  private NodeWrapper layerData;
  private EdgeRouteListener edgeAssigner;
  /**
   * An edge whose key (its linked edge if it has one, else itself) is contained here keeps its
   * flipped flag in balanceEdgeBends and its statuses in markBendEdges.
   */
  private ChooserDialog edgeOrder;
  /**
   * Fallback added by getEdgeOffset when an edge has no margin; configure can replace it.
   */
  private double minimumEdgeDistance = 10;
  /**
   * Returned by getEdgeThickness when there is no wrapper or no data for the edge.
   */
  private double defaultThickness = 0;
  private boolean layerOverlapAllowed = false;

  /**
   * Used by getSpacing when an edge has no margin: the source end normally gets SMALL_OFFSET and
   * the target end LARGE_OFFSET, and flipping swaps them.
   */
  private static final double LARGE_OFFSET = 15.0d;
  private static final double SMALL_OFFSET = 10.0d;

  /**
   * Only stores the collaborators; edgeList starts empty and fills through routeEdge.
   */
  public SameLayerEdgeRouter(NodeWrapper layerProvider, EdgeRouteListener propertyHandler,
                             Grid layerGrid, RoutingHelper layoutHelper, ChooserDialog edgeListHolder) {
    grid = layerGrid;
    routingHelper = layoutHelper;
    edgeList = new NodeList();
    layerData = layerProvider;
    edgeAssigner = propertyHandler;
    edgeOrder = edgeListHolder;
  }
  
  /**
   * Each key is optional: a missing entry or one of the wrong type leaves the current value as it
   * is. The distance goes through setMinimumEdgeDistance, while the thickness and the overlap flag
   * are written directly.
   */
  void configure(final Map map) {
    final Object o1 = map.get("SameLayerEdgeSupport.minimumEdgeDistance");
    if (o1 instanceof Number) {
      setMinimumEdgeDistance(((Number)o1).doubleValue());
    }

    final Object o2 = map.get("SameLayerEdgeSupport.defaultThickness");
    if (o2 instanceof Number) {
      defaultThickness = ((Number)o2).doubleValue();
    }

    final Object o3 = map.get("y.layout.hierarchic.incremental.HierarchicLayouter.layerOverlapAllowed");
    if (o3 instanceof Boolean) {
      layerOverlapAllowed = ((Boolean)o3).booleanValue();
    }
  }


  /**
   * Populates this router with all the same-layer edges in the given graph.
   * @param graphContext the data structure to work on.
   */
  public void routeSameLayerEdges(DvsContext graphContext) {
    // When DebugFlags.ENABLED is set, this loop stops after its first edge.
    boolean stop1 = DebugFlags.ENABLED;
    Cursor2 edgeCursor = graphContext.edgeCursor();

    while (edgeCursor.hasNext()) {
      Edge oldEdge = edgeCursor.current();

      // an edge is handled here if its source and target have the same centered status
      if (layerData.get(oldEdge.source()).isCentered() == layerData.get(oldEdge.target()).isCentered()) {
        // routeEdge removes the edge from the context, and the cursor is only advanced after that
        // call.
        routeEdge(graphContext, oldEdge);
      } // if is same-layer edge

      edgeCursor.advance();
      if (stop1) break;
    }
  }

  /**
   * Removes the edge from the graph, registers it and puts it into
   * the special edge list {@link #edgeList}.
   * @param graphContext the graph that contains the edge.
   * @param targetEdge the edge to remove.
   */
  public void routeEdge(DvsContext graphContext, Edge targetEdge) {
    // Removal happens only if the context still holds the edge, so routing an edge that is already
    // detached still registers it and lists it again.
    if (graphContext.containsEdge(targetEdge)) {
      graphContext.removeEdge(targetEdge);
    }
    edgeAssigner.register(targetEdge);
    edgeList.add(targetEdge);
  }

  /**
   * Adds the given edge to the graph if it is not already present.
   * @param graphContext the graph to add the edge to.
   * @param targetEdge the edge to add.
   */
  public void addEdgeIfMissing(DvsContext graphContext, Edge targetEdge) {
    // The guard keeps an edge from being added twice when it is already back in the context.
    if (!graphContext.containsEdge(targetEdge)) {
      graphContext.addEdge(targetEdge);
    }
  }

  /**
   * This method adds all edges stored in {@link #edgeList edgeList}
   * to the graph, if not already added.
   * @param graphContext the graph to add the edges to.
   */
  public void processPendingEdges(DvsContext graphContext) {
    boolean stop1 = DebugFlags.ENABLED;
    ListCell node = edgeList.head();
    while (node != null) {
      // Each cell is dropped from edgeList before its edge goes back into the context.
      edgeList.remove(node);
      addEdgeIfMissing(graphContext, (Edge) node.value());
      node = node.next();
      if (stop1) break;
    }
  }

  /**
   * For each edge at targetNode, records in boundsCollector the x span of its two end locations at
   * the smaller end y plus yPos, but only when needsClamp is set and the edge is not reversed. The
   * other end must also lie to the right: if targetNode is the source, the start x must be below
   * the end x; if targetNode is the target, the start x must be at or above the end x. Example:
   * targetNode is the source at (10, 40), the target is at (50, 30), yPos is 5; this adds the span
   * 10 to 50 at y 35.
   */
  public void addLayerSegments(DvsContext graphContext, NodeWrapper layerDataMap, Extent boundsCollector, Node targetNode, NodeData nodeData, double yPos, boolean needsClamp) {
    boolean stop1 = DebugFlags.ENABLED;
    if (nodeData.edgeCount() > 0) {
      ListCell edgeNode = nodeData.edgeHead();
      while (edgeNode != null) {
        Edge layoutEdge = (Edge) edgeNode.value();
        Location startPoint = graphContext.sourceLocation(layoutEdge);
        Location endPoint = graphContext.targetLocation(layoutEdge);
        
        // only consider same-layer edges leaving the given node to the right!
        if (!needsClamp ||
            (isReversed(layerDataMap, layoutEdge)) || ((startPoint.x < endPoint.x) != (layoutEdge.source() == targetNode))) {
          // edge is not same-layer edge exiting to the right
        } else {
          boundsCollector.add(Math.min(startPoint.x, endPoint.x),
              Math.max(startPoint.x, endPoint.getX()),
              Math.min(startPoint.y, endPoint.y) + yPos);
        }

        edgeNode = edgeNode.next();
        if (stop1) break;
      }
    }
  }

  /**
   * Builds path segments from the edges between nodes in the given layer.
   * @param dvsContext the graph data structure to update.
   * @param pathExtent the extent of the path segments.
   * @param layerEntry the layer of nodes.
   * @param layerDataMap the associated metadata of all edges and nodes.
   * @param offsetY the offset added to the y coordinates.
   * @param edgeOffsetMap a map from edges to the nodes relative to which
   *        their bend points are given.
   */
  void buildEdgePaths(DvsContext dvsContext, Extent pathExtent, ListEntry layerEntry,
                      NodeWrapper layerDataMap, double offsetY, Map edgeOffsetMap) {
    boolean stop1 = DebugFlags.ENABLED;
    ArrayList points = null;
    Iterator edgeIter = layerEntry.getEdges().iterator();
    while (edgeIter.hasNext()) {
      Edge e;
      NodeLayoutData eData;
      EdgeLayout edgeLayout;
      int edgePointCount;
      int pointIndex;

      e = (Edge)edgeIter.next();
      // The same NodeWrapper serves node and edge lookups; the edge's data decides which branch
      // below builds its path.
      eData = layerDataMap.get(e);
      edgeLayout = dvsContext.getLayout(e);
      edgePointCount = edgeLayout.size();

      // Kind 4 is the kind balanceEdgeBends skips as auxiliary. For these edges the path runs from
      // end location to end location through the stored bend points, and every point is shifted
      // down by the helper offset plus offsetY.
      if (eData.kind() == 4) {
        double dx = 0, dy = 0;

        if (edgeOffsetMap.containsKey(e)) {
          // bend points are relative to the mapped node
          Node groupNode = (Node) edgeOffsetMap.get(e);
          ArrayDummy groupData = (ArrayDummy) layerDataMap.get(groupNode);
          NodeBox box = dvsContext.getNodeBox(groupNode);

          // The bend points of a mapped edge are relative to the mapped node. Example: a box at
          // (100, 40) with sizeB 20 and sizeA 5 gives dx 80 and dy 35, so the stored point (3, 4)
          // becomes (83, 39).
          dx = box.x() - groupData.sizeB;
          dy = box.y() - groupData.sizeA;
        }

        double side1, side2;
        // computeOffsets fills both slots, but only slot 1 is used here, as the vertical shift
        // applied to every point.
        double[] offsetBuf = new double[2];

        points = new ArrayList(edgePointCount + 2);
        {
          Location srcPt = dvsContext.sourceLocation(e);
          Location trgPt = dvsContext.targetLocation(e);
          side1 = srcPt.getX();
          side2 = trgPt.getX();
          double offset = 0;
          if (routingHelper != null) {
            routingHelper.computeOffsets(dvsContext, e, (byte)0, offsetBuf, true, side1 < side2, layerDataMap);
            offset = offsetBuf[1];
          }

          // Points are always listed from the left end to the right end. Example: with the source
          // at x 50 and the target at x 10, the list starts at the target and walks the bend
          // points backwards.
          if (side1 < side2) {
            points.add(new Location(srcPt.getX(), srcPt.getY() + offset + offsetY));
            for (pointIndex = 0; pointIndex < edgePointCount; pointIndex++) {
              Location pt = edgeLayout.point(pointIndex);
              points.add(new Location(dx + pt.getX(), dy + pt.getY() + offset + offsetY));
              if (stop1) break;
              if (stop1) break;
            }
            points.add(new Location(trgPt.getX(), trgPt.getY() + offset + offsetY));
          }
          else {
            points.add(new Location(trgPt.getX(), trgPt.getY() + offset + offsetY));
            for (pointIndex = edgePointCount - 1; pointIndex >= 0; pointIndex--) {
              Location pt = edgeLayout.point(pointIndex);
              points.add(new Location(dx + pt.getX(), dy + pt.getY() + offset + offsetY));
              if (stop1) break;
              if (stop1) break;
            }
            points.add(new Location(srcPt.getX(), srcPt.getY() + offset + offsetY));
          }
        }

        // build segments
        pathExtent.merge(createPathBounds(points));
        // With the debug flag off, kind 4 edges stop here and never reach the generic bend-point
        // path below.
        if (!stop1) continue;
      }

      // create a segment path for all edges with multiple edge points
      if (edgePointCount >= 2) {
        points = new ArrayList(edgePointCount);
        {
          // The direction is judged from the first and last bend points rather than from the
          // nodes.
          double side1 = edgeLayout.point(0).getX();
          double side2 = edgeLayout.point(edgePointCount - 1).getX();
          double[] offsetBuf = new double[2];
          double offset = 0;
          if (routingHelper != null) {
            routingHelper.computeOffsets(dvsContext, e, (byte)0, offsetBuf, true, side1 < side2, layerDataMap);
            offset = offsetBuf[1];
          }

          if (side1 < side2) {
            for (pointIndex = 0; pointIndex < edgePointCount; pointIndex++) {
              Location pt = edgeLayout.point(pointIndex);
              points.add(new Location(pt.getX(), pt.getY() + offset));
              if (stop1) break;
            }
          }
          else
          for (pointIndex = edgePointCount - 1; pointIndex >= 0; pointIndex--) {
            Location pt = edgeLayout.point(pointIndex);
            points.add(new Location(pt.getX(), pt.getY() + offset));
            if (stop1) break;
          }
        }

        // build segments
        pathExtent.merge(createPathBounds(points));
      }
      if (stop1) break;
    }
  }

  /**
   * Merges one line piece per pair of consecutive points with different x into a single Extent;
   * pieces where both points share an x are left out. Each piece is given as its x range, the y at
   * its left point, and its slope. Example: (0, 10) to (20, 30) gives x 0 to 20, y 10 and slope 1,
   * while a following point (20, 50) adds nothing. An empty list returns null.
   */
  private Extent createPathBounds(List edgePoints) {
    boolean stop1 = DebugFlags.ENABLED;
    // check if any points available
    if (edgePoints.isEmpty()) {
      return null;
    }

    Extent extent = new Extent(-Double.MAX_VALUE);
    Extent fragExtent = new Extent(-Double.MAX_VALUE);
    Location prevPoint = null;
    for (Iterator i = edgePoints.iterator(); i.hasNext();) {
      Location currPoint = (Location)i.next();
      if (prevPoint != null) {
        // check if previous position coincides with current position
        double sx1 = Math.min(prevPoint.getX(), currPoint.getX());
        double sx2 = Math.max(prevPoint.getX(), currPoint.getX());
        if (sx1 != sx2) {
          double sm = 0.0d;

          // take direction into account
          double sy1 = prevPoint.getX() < currPoint.getX() ? prevPoint.getY() : currPoint.getY();
          double sy2 = prevPoint.getX() < currPoint.getX() ? currPoint.getY() : prevPoint.getY();

          if (sy1 != sy2) {
            sm = (sy2 - sy1) / (sx2 - sx1);
          }

          fragExtent.setLine(sx1, sx2, sy1, sm);
          extent.merge(fragExtent);
          
          // The fragment is reset after each merge because the same object is reused for the next
          // pair of points.
          fragExtent.reset(-Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE);
        }
      }
      prevPoint = currPoint;
      if (stop1) break;
    }
    return extent;
  }

  /**
   * Decides for same-layer edges without fixed end ports whether they get flipped,
   * by counting the edges of the nodes lying between the edge's end nodes.
   * @param dvsContext the graph data structure to analyse.
   * @param layerMapping the layers to check.
   * @param layerDataMap the node and edge data.
   * @param edgeDataMap the edge listener.
   * @return the number of balanced edges.
   */
  public int balanceEdgeBends(DvsContext dvsContext, LayerMapping layerMapping, NodeWrapper layerDataMap, EdgeRouteListener edgeDataMap) {
    boolean stop1 = DebugFlags.ENABLED;
    int edgesChanged = 0;
    // holds for each node its list cell in the node ordering
    List nodeListPos = new ArrayList(120);
    for (int i = 0, layerCount = layerMapping.size(); i < layerCount; i++) {
      ListCell edgeNode, posNode;
      ListEntry currentLayer = (ListEntry)layerMapping.get(i);
      // Layers of kind 1 are skipped, as in markBendEdges.
      if (currentLayer.getKind() == 1) {
        continue;
      }

      nodeListPos.clear();
      posNode = currentLayer.getPath().head();
      while (posNode != null) {
        Node node = (Node)posNode.value();
        NodeData nodeData = layerDataMap.get(node);

        final int numEdges = nodeData.edgeCount();
        if (numEdges > 0) {
          edgeNode = nodeData.edgeHead();

          while (edgeNode != null) {
            Edge currEdge = (Edge)edgeNode.value();
            NodeLayoutData edgeData = layerDataMap.get(currEdge);
            if (edgeData.kind() == 4) {
              // ignore auxiliary edges
            } else if (routingHelper.getNodeHint(currEdge.source()) != null || routingHelper.getNodeHint(currEdge.target()) != null) {
              // ignore edges hinted by routing helper!
            } else {

            // fetch adjacent node of edge and its associated data
            Node adjacentNode = currEdge.opposite(node);
            NodeData adjacentData = layerDataMap.get(adjacentNode);
            // Only adjacent nodes whose port kind is 0, 12, 13 or 15 are considered.
            if (adjacentData.portKind() == 0 || adjacentData.portKind() == 12 ||
                adjacentData.portKind() == 13 || adjacentData.portKind() == 15) {

            // compute position of adjacent node
            int np = layerDataMap.get(adjacentNode).order();

            // The adjacent node must already be in nodeListPos, and each end status must be
            // absent, free, locked or pinned. edgesChanged counts every edge that passes this
            // test, whether or not its flipped flag ends up changing.
            if (np < nodeListPos.size()
                && (edgeData.sourceStatus() == null || edgeData.sourceStatus().isFree() || edgeData.sourceStatus().isLocked() || edgeData.sourceStatus().isPinned())
                && (edgeData.targetStatus() == null || edgeData.targetStatus().isFree() || edgeData.targetStatus().isLocked() || edgeData.targetStatus().isPinned())) {
              edgesChanged++;

              // initialize sums for left and right
              int leftLen = 0;
              int rightLen = 0;
              // retrieve list position of low end
              ListCell it = (ListCell)nodeListPos.get(np);
              ListCell end = posNode;
              if (currEdge.source() == adjacentNode) {
                if (edgeData.sourceStatus() == null || !edgeData.sourceStatus().isPinned()) {
                  it = it.next();
                }
                if (edgeData.targetStatus() != null && edgeData.targetStatus().isLocked()) {
                  end = end.next(); // end inclusive!
                }
              }
              else {
                if (edgeData.targetStatus() == null || !edgeData.targetStatus().isPinned()) {
                  it = it.next();
                }
                if (edgeData.sourceStatus() != null && edgeData.sourceStatus().isLocked()) {
                  end = end.next(); // inclusive!
                }
              }

              // iterate over the nodes between the two end nodes of the edge
              while (it != end) {
                // Every node in the span adds its weight() to leftLen and its count() to rightLen
                // before its own edges are counted.
                Node np2 = (Node)it.value();
                NodeData np2Data = layerDataMap.get(np2);
                leftLen += np2.weight();
                rightLen += np2.count();

                final int numEdges2 = np2Data.edgeCount();
                if (numEdges2 > 0) {
                  ListCell eit = np2Data.edgeHead();
                  while (eit != null) {
                    Edge e2 = (Edge)eit.value();
                    int iPos = layerDataMap.get(e2.opposite(np2)).order();

                    // only edges leading outside the span are counted
                    if ((iPos < np) || (iPos > nodeListPos.size())) {
                      if (layerDataMap.get(e2).isReversed()) {
                        leftLen++;
                      } else {
                        rightLen++;
                      }
                    }
                    eit = eit.next();
                    if (stop1) break;
                  }
                }
                it = it.next();
                if (stop1) break;
              }
              // The edge is flipped toward the heavier side count. Example: leftLen 3 and rightLen
              // 5 set flipped to true, 5 and 3 set it to false, and equal sums leave the flag as
              // it was.
              if (leftLen != rightLen) {
                // The linked edge, when there is one, is the key checked against edgeOrder, the
                // same key markBendEdges uses.
                Edge labeledReversed = edgeData.linkedEdge() != null ? edgeData.linkedEdge() : currEdge;
                if (!edgeOrder.contains(labeledReversed)) {
                  edgeData.setFlipped(leftLen < rightLen);
                }
              }
            }
          } // adjacent node has a suitable port kind
          }
            edgeNode = edgeNode.next();
            if (stop1) break;
          } // for each edge
        } // if node has edges
        // The node's cell is appended only after its own edges are handled, so an edge between two
        // nodes is judged once, from its later end.
        nodeListPos.add(posNode);
        posNode = posNode.next();
        if (stop1) break;
      } // for each node
      if (stop1) break;
    } // for each layer

    return edgesChanged;
  }

  /**
   * For each edge leaving a node of the layer path whose reversed flag equals handleReversedEdges,
   * and whose kind is not 4, adds one segment to segmentBuilder spanning the two end x positions.
   * The reversed pass sets the segment's leftEnd from backLayerClamp, and the other pass sets its
   * rightEnd from frontLayerClamp. Calling it with true and with false covers both directions.
   */
  public void placeBends(DvsContext dvsContext, SegmentBuilder segmentBuilder, ListEntry layerEntry, NodeWrapper nodeWrapper, boolean handleReversedEdges, double yOffset) {
    boolean stop1 = DebugFlags.ENABLED;
    ListCell pathNode = layerEntry.getPath().head();
    ListCell edgeNode2;
    while (pathNode != null) {
      Node node = (Node)pathNode.value();
      NodeData nodeData = nodeWrapper.get(node);
      
      if (nodeData.edgeCount() > 0) {
        edgeNode2 = nodeData.edgeHead();

        while (edgeNode2 != null) {
          Edge edge = (Edge) edgeNode2.value();

          // process only edges that start at the node in current iteration
          if (edge.source() == node && handleReversedEdges == isReversed(nodeWrapper, edge)) {
            // Both clamps start at an extreme value, so the first real bound replaces them and an
            // end that adds no bound leaves them unchanged.
            double backLayerClamp = Double.MAX_VALUE, frontLayerClamp = -Double.MAX_VALUE;
            NodeLayoutData targetLayoutData = nodeWrapper.get(edge);
            if (targetLayoutData.kind() != 4) {
              EdgeStatus sourceStatus = targetLayoutData.sourceStatus();
              EdgeStatus targetStatus = targetLayoutData.targetStatus();
              EdgeLayout list = dvsContext.getLayout(edge);
              Location sourcePosition;
              Location targetPosition;
              // Types 4 and 8 are the end statuses markBendEdges assigns. Such an end is taken
              // from the edge's first bend point instead of the node location, and its y always
              // bounds the clamp.
              if (sourceStatus != null && (sourceStatus.type() == 4 || sourceStatus.type() == 8)) {
                // use the first bend point
                sourcePosition = list.point(0);
                if (handleReversedEdges) {
                  backLayerClamp = sourcePosition.y + yOffset;
                } else {
                  frontLayerClamp = sourcePosition.y + yOffset;
                }
              }
              else {
                sourcePosition = dvsContext.sourceLocation(edge);
                NodeData sourceData = nodeWrapper.get(edge.source());
                if (handleReversedEdges) {
                  // Only free ports, kinds 0 and 5, bound the clamp, and getPortInfo needs the
                  // node data to be an EdgeSink. Example: end y 100, yOffset 20, spacing 10 and a
                  // left segment of 5 give a back clamp of 105.
                  if (isFreePort(sourceData)) {
                    backLayerClamp = sourcePosition.y + yOffset - getSpacing(nodeWrapper, edge, true) - getPortInfo(sourceData).left;
                  }
                }
                else if (isFreePort(sourceData)) {
                  frontLayerClamp = sourcePosition.y + getSpacing(nodeWrapper, edge, true) + getPortInfo(sourceData).right;
                }
              }

              if (targetStatus != null && (targetStatus.type() == 4 || targetStatus.type() == 8)) {
                // use the last bend point
                EdgeLayout trgList = dvsContext.getLayout(edge);
                // An anchored target end uses the last bend point, mirroring the source end.
                targetPosition = trgList.point(trgList.size() - 1);
                if (handleReversedEdges) {
                  // min for the back clamp and max for the front clamp keep the tighter of the two
                  // end bounds.
                  backLayerClamp = Math.min(backLayerClamp, targetPosition.y + yOffset);
                } else {
                  frontLayerClamp = Math.max(frontLayerClamp, targetPosition.y + yOffset);
                }
              }
              else {
                targetPosition = dvsContext.targetLocation(edge);
                NodeData targetData = nodeWrapper.get(edge.target());
                if (handleReversedEdges) {
                  if (isFreePort(targetData)) {
                    backLayerClamp = Math.min(backLayerClamp, targetPosition.y + yOffset - getSpacing(nodeWrapper, edge, false) - getPortInfo(targetData).left);
                  }
                }
                else if (isFreePort(targetData)) {
                  frontLayerClamp = Math.max(frontLayerClamp, targetPosition.y + getSpacing(nodeWrapper, edge, false) + getPortInfo(targetData).right);
                }
              }

              // The same minimum offset is used as the clearance at both segment ends.
              double rMin = getEdgeOffset(dvsContext, nodeWrapper, edge);

              double offsetA, offsetB;
              double[] offsets = new double[2];
              boolean reversed = handleReversedEdges;
              // computeOffsets is told the edge's left-to-right direction and fills offsets[0] and
              // offsets[1], which become the segment's two offsets.
              routingHelper.computeOffsets(dvsContext, edge, (byte)0, offsets, true, sourcePosition.x < targetPosition.x, nodeWrapper);
              offsetA = offsets[0];
              offsetB = offsets[1];

              RendererHolder r = segmentBuilder.addSegment(edge, getEdgeThickness(edge, nodeWrapper), rMin, rMin,
                                  offsetA, offsetB,
                                  sourcePosition.x, !reversed,
                                  targetPosition.x, !reversed,
                                  !needsPadding(nodeWrapper, edge), DebugFlags.thickness(nodeWrapper.get(edge)));
              // The clamps computed above are written into the returned segment so that its extent
              // is bounded.
              if (handleReversedEdges) {
                r.leftEnd = backLayerClamp;
                if (stop1) r.rightEnd = frontLayerClamp;
              } else {
                r.rightEnd = frontLayerClamp;
              }
            }
          }
          edgeNode2 = edgeNode2.next();
          if (stop1) break;
        }
      }

      pathNode = pathNode.next();
      if (stop1) break;
    }
  }

  /**
   * Rebuilds the bend points of each edge that placeBends handled in the same pass, using the
   * segment segmentBuilder placed for it. For that reason lookup must return a segment for every
   * edge that takes the no-padding branch. Each edge is added to the context while it is processed
   * and removed again afterwards; kind 4 edges are removed at once without changes.
   */
  public void layoutEdgeSegments(DvsContext dvsContext, SegmentBuilder segmentBuilder, ListEntry layerEntry, NodeWrapper nodeWrapper, boolean handleReversedEdges, double yOffset) {
    boolean stop1 = DebugFlags.ENABLED;
    ListCell pathNode2 = layerEntry.getPath().head();
    ListCell edgeNode1;
    while (pathNode2 != null) {
      Node node2 = (Node)pathNode2.value();
      final NodeData nodeData = nodeWrapper.get(node2);

      if (nodeData.edgeCount() > 0) {
        edgeNode1 = nodeData.edgeHead();
        while (edgeNode1 != null) {
          Edge edge = (Edge)edgeNode1.value();
        
          // process only edges that start at the node in current iteration
          if (edge.source() == node2 && handleReversedEdges == isReversed(nodeWrapper, edge)) {
            dvsContext.addEdge(edge);

            // get layout for given edge
            EdgeLayout edgeLayout = dvsContext.getLayout(edge);
            NodeLayoutData targetData = nodeWrapper.get(edge);
            if (targetData.kind() == 4) {
              dvsContext.removeEdge(edge);
            }

            else {
              EdgeStatus sourceStatus = targetData.sourceStatus();
              boolean sourceAnchor = sourceStatus != null && (sourceStatus.type() == 4 || sourceStatus.type() == 8);
              EdgeStatus targetStatus = targetData.targetStatus();
              boolean targetAnchor = targetStatus != null && (targetStatus.type() == 4 || targetStatus.type() == 8);

              {
                double sx, tx;
                // Padded edges keep their existing points and gain a horizontal run at the builder
                // offset. Example: with a free source at x 10, a free target at x 60 and an offset
                // of 50, the points (10, 50) and (60, 50) are appended.
                if (needsPadding(nodeWrapper, edge)) {
                  if (sourceAnchor) {
                    sx = edgeLayout.point(0).getX();
                    // An anchored source end moves its first bend point to the node's y, shifted
                    // by yOffset.
                    edgeLayout.setCoordinate(0, sx, dvsContext.sourceLocation(edge).y + yOffset);
                  }
                  else {
                    sx = dvsContext.sourceLocation(edge).getX();
                  }

                  if (targetAnchor) {
                    tx = edgeLayout.point(edgeLayout.size() - 1).getX();
                    edgeLayout.setCoordinate(edgeLayout.size() - 1, sx, segmentBuilder.offsetOf(edge));
                    edgeLayout.addCoordinate(tx, segmentBuilder.offsetOf(edge));
                    edgeLayout.addCoordinate(tx, dvsContext.targetLocation(edge).y + yOffset);
                  }
                  else {
                    tx = dvsContext.targetLocation(edge).getX();
                    edgeLayout.addCoordinate(sx, segmentBuilder.offsetOf(edge));
                    edgeLayout.addCoordinate(tx, segmentBuilder.offsetOf(edge));
                  }
                }
                else {

                // Without padding, the layout is rebuilt from scratch: an approach at the source
                // end, the horizontal segment, then an approach at the target end.
                sx = sourceAnchor ? edgeLayout.point(0).getX() : dvsContext.sourceLocation(edge).x;
                tx = targetAnchor ? edgeLayout.point(edgeLayout.size() - 1).getX() : dvsContext.targetLocation(edge).getX();
                double bendOffset = getNodeHalfSize(nodeWrapper.get(edge));
                RendererHolder r = segmentBuilder.lookup(edge);
                // The two end heights are r.position moved away from it by each end's extent.
                // Example: position 100, endA 30 and baseA 25 give offsetA 95 for direction 0 and
                // 105 otherwise.
                boolean reverse = r.direction() == 0;
                double offsetA = reverse ? r.position - (r.endA - r.baseA) : r.position + (r.endA - r.baseA);
                double offsetB = reverse ? r.position - (r.endB - r.baseB) : r.position + (r.endB - r.baseB);

                edgeLayout.clear();

                boolean leftToRight = sx < tx;
                // The left end always uses offsetA, so the source gets offsetA only when it lies
                // left of the target.
                double defaultYA = leftToRight ? offsetA : offsetB;
                double defaultYB = leftToRight ? offsetB : offsetA;

                if (sourceAnchor) {
                  double sy = dvsContext.sourceLocation(edge).y + yOffset;
                  boolean sourceRight = sourceStatus.type() == 4;
                  // A large vertical gap gets a corner of size bendOffset. Example: sx 50, sy 100,
                  // defaultYA 130, bendOffset about 1.41, source status type 4, reverse false
                  // gives (48.59, 100), (50, 98.59) and (50, 130).
                  double delta = Math.abs(sy - defaultYA);

                  // add offset to prevent vertical segment on node
                  if (delta > bendOffset) {
                    edgeLayout.addCoordinate(sourceRight ? sx - bendOffset : sx + bendOffset, sy);
                    edgeLayout.addCoordinate(sx, reverse ? sy + bendOffset : sy - bendOffset);
                    edgeLayout.addCoordinate(sx, defaultYA);
                  }
                  else {
                    // A gap no larger than bendOffset gets a single point stepped delta sideways;
                    // the extra point at defaultYA is added only when the edge direction disagrees
                    // with the side the end faces.
                    edgeLayout.addCoordinate(sourceRight ? sx - delta : sx + delta, sy);
                    if (leftToRight != sourceRight) {
                      edgeLayout.addCoordinate(sx, defaultYA);
                      if (stop1) edgeLayout.addCoordinate(sx, defaultYA);
                    }
                  }
                }
                else {
                  edgeLayout.addCoordinate(sx, defaultYA);
                }


                // horizontal segment at the position assigned by the segment builder
                edgeLayout.addCoordinate((leftToRight ? r.endA : r.baseB), r.position);
                edgeLayout.addCoordinate((leftToRight ? r.baseB : r.endA), r.position);

                // The target end mirrors the source end: type 8 faces left here, and the corner
                // points are added in reverse order so that the path ends on the node.
                if (targetAnchor) {
                  double ty = dvsContext.targetLocation(edge).y + yOffset;
                  boolean targetLeft = targetStatus.type() == 8;
                  double delta = Math.abs(ty - defaultYB);

                  // add offset to prevent vertical segment on node
                  if (delta > bendOffset) {
                    edgeLayout.addCoordinate(tx, defaultYB);
                    edgeLayout.addCoordinate(tx, reverse ? ty + bendOffset : ty - bendOffset);
                    edgeLayout.addCoordinate(targetLeft ? tx + bendOffset : tx - bendOffset, ty);
                  }
                  else {
                    if (leftToRight != targetLeft) {
                      edgeLayout.addCoordinate(tx, defaultYB);
                    }

                    edgeLayout.addCoordinate(targetLeft ? tx + delta : tx - delta, ty);

                    if (stop1) edgeLayout.addCoordinate(tx, defaultYB);
                  }
                }
                else {
                  edgeLayout.addCoordinate(tx, defaultYB);
                }
                }

              }

              dvsContext.removeEdge(edge);
            }
          }

          edgeNode1 = edgeNode1.next();
          if (stop1) break;
        }
      }
      if (stop1) break;
      pathNode2 = pathNode2.next();
    }
  }

  /**
   * Lays out the given edges between srcNode and trgNode with a fresh SegmentBuilder, writes their
   * bend points and returns a rectangle around them. Its y range comes from the shifted end
   * heights, its x range from the placed positions widened by margins, and its width is at least
   * w, which comes from the edge margins. An empty list returns null. Every edge's layout is
   * cleared first, so previous bend points are lost.
   */
  public Rectangle2D.Double computeBoundingBox(DvsContext dvsContext, NodeWrapper nodeWrapper, Node srcNode, Node trgNode, List edges, double baseY) {
    boolean stop1 = DebugFlags.ENABLED;
    if (edges.size() > 0) {
      NodeBox r1 = dvsContext.getNodeBox(srcNode);
      NodeBox r2 = dvsContext.getNodeBox(trgNode);

      SegmentBuilder segmentBuilder = new SegmentBuilder(grid, PathUtil.create(dvsContext));
      // w starts at 0, and ys/ye start inverted so that the first edge's values replace them.
      double w = 0, ys = Double.MAX_VALUE, ye = -Double.MAX_VALUE;
      Edge e;
      EdgeLayout list;
      int edgeIndex;

      // Zero spacing, centered placement and a NaN offset are set before any segment is added.
      segmentBuilder.setSpacing(0);
      segmentBuilder.setCentered(true);
      segmentBuilder.setOffset(Double.NaN);
      for (edgeIndex = 0; edgeIndex < edges.size(); edgeIndex++) {
        double rA, m, d, mdA1, mdA2;

        e = (Edge)edges.get(edgeIndex);
        list = dvsContext.getLayout(e);
        list.clear();
        rA = getEdgeOffset(dvsContext, nodeWrapper, e);

        if (stop1) break;

        // determine minimum distances at the end near srcNode and at the other end
        mdA1 = e.source() == srcNode ? getSpacing(nodeWrapper, e, true) : getSpacing(nodeWrapper, e, false);
        mdA2 = e.source() == srcNode ? getSpacing(nodeWrapper, e, false) : getSpacing(nodeWrapper, e, true);

        double thickness = getEdgeThickness(e, nodeWrapper);

        double[] offsets = new double[2];
        Margin sourceMargins = new Margin(0, 0);
        double[] offsets2 = new double[2];
        Margin targetMargins = new Margin(0, 0);

        if (e.source() == srcNode) {
          if (routingHelper != null) {
            sourceMargins = routingHelper.computeOffsets(dvsContext, e, (byte)0, offsets, true, true, (byte)2, nodeWrapper);
            targetMargins = routingHelper.computeOffsets(dvsContext, e, (byte)0, offsets2, true, true, (byte)1, nodeWrapper);
          }

          // End heights are the node's center y plus the end point's y as stored in the edge
          // layout.
          double sourceY = r1.y() + r1.height() * 0.5d + list.sourcePoint().y;
          double targetY = r2.y() + r2.height() * 0.5d + list.targetPoint().y;

          // build segments
          if (sourceY >= targetY) {
            d = Math.max(offsets[1], offsets2[1] - sourceY + targetY);
            m = -Math.max(offsets2[0], offsets[0] - sourceY + targetY);
            if (stop1) {
              d = -Math.max(offsets[0], offsets2[0] - targetY + sourceY);
              m = Math.max(offsets2[1], offsets[1] - targetY + sourceY);
            }
          }
          else {
            d = -Math.max(offsets[0], offsets2[0] - targetY + sourceY);
            m = Math.max(offsets2[1], offsets[1] - targetY + sourceY);
          }

          ys = Math.min(ys, Math.min(sourceY + d, targetY + m));
          ye = Math.max(ye, Math.max(sourceY + d, targetY + m));

          EdgeMargin emargin = nodeWrapper.get(e).margin();
          double rh = getNodeHalfSize(nodeWrapper.get(e));
          // bl is 0 for padded edges, otherwise the half-size rounded up to the grid.
          double bl = needsPadding(nodeWrapper, e) ? 0 : grid.ceil(rh);
          
          // Each segment clearance is the larger of the edge offset and the helper's lower margin,
          // plus bl.
          RendererHolder seg1 = segmentBuilder.addSegment(e, thickness, Math.max(rA, sourceMargins.lower) + bl, Math.max(rA, targetMargins.lower) + bl, sourceY + d, true, targetY + m, false, false, 0);

          // rightEnd is set to the srcNode-end spacing, and bendOffset is cleared.
          seg1.rightEnd = mdA1;
          seg1.bendOffset = 0.0D;
          
          // The width only grows. Example: span 30, a height difference of 20, mdA1 10 and mdA2 15
          // give at least 15.
          if (emargin != null) {
            w = Math.max(w,
                          Math.max(Math.max(emargin.span() - Math.abs(sourceY - targetY), mdA1), mdA2));
          }
        }
        else {
          // In this branch the edge points from trgNode to srcNode; sourceY and targetY still mean
          // the srcNode end and the trgNode end.
          if (routingHelper != null) {
            sourceMargins = routingHelper.computeOffsets(dvsContext, e, (byte)0, offsets, true, false, (byte)2, nodeWrapper);
            targetMargins = routingHelper.computeOffsets(dvsContext, e, (byte)0, offsets2, true, false, (byte)1, nodeWrapper);
          }
          double sourceY = r1.y() + r1.height() * 0.5d + list.targetPoint().y;
          double targetY = r2.y() + r2.height() * 0.5d + list.sourcePoint().y;

          // build segments
          if (targetY < sourceY) {
            d = -Math.max(offsets[0], offsets2[0] - sourceY + targetY);
            m = Math.max(offsets2[1], offsets[1] - sourceY + targetY);
            if (stop1) {
              d = Math.max(offsets[1], offsets2[1] - targetY + sourceY);
              m = -Math.max(offsets2[0], offsets[0] - targetY + sourceY);
            }
          }
          else {
            d = Math.max(offsets[1], offsets2[1] - targetY + sourceY);
            m = -Math.max(offsets2[0], offsets[0] - targetY + sourceY);
          }

          ys = Math.min(ys, Math.min(targetY + d, sourceY + m));
          ye = Math.max(ye, Math.max(targetY + d, sourceY + m));

          EdgeMargin emargin = nodeWrapper.get(e).margin();
          double rh = getNodeHalfSize(nodeWrapper.get(e));
          double bl = needsPadding(nodeWrapper, e) ? 0 : grid.ceil(rh);
          RendererHolder seg1 = segmentBuilder.addSegment(e, thickness, Math.max(rA, targetMargins.lower) + bl, Math.max(rA, sourceMargins.lower) + bl, sourceY + m, true, targetY + d, false, false, 0);

          seg1.rightEnd = mdA1;
          seg1.bendOffset = 0.0D;

          if (emargin != null) {
            w = Math.max(w,
                          Math.max(Math.max(emargin.span() - Math.abs(targetY - sourceY), mdA1), mdA2));
          }
        }
      }
      // Segment positions are read only after finish(), in the loop below.
      segmentBuilder.finish();

      // check for valid range
      double xs = Double.MAX_VALUE, xe = -Double.MAX_VALUE;
      for (edgeIndex = 0; edgeIndex < edges.size(); edgeIndex++) {
        e = (Edge)edges.get(edgeIndex);
        list = dvsContext.getLayout(e);
        RendererHolder renderer = segmentBuilder.lookup(e);
        if (stop1) break;
        // Edges without a segment, or with a NaN position, get no bend points and do not widen the
        // x range.
        if (renderer == null || Double.isNaN(renderer.position)) {
          continue;
        }

        Location sp = list.sourcePoint();
        Location tp = list.targetPoint();

        // Here sy and ty are the heights at the edge's own source and target, unlike the first
        // loop, which used the srcNode and trgNode ends.
        double sy, ty;
        if (e.source() == srcNode) {
          sy = r1.y() + r1.height() * 0.5d + sp.y;
          ty = r2.y() + r2.height() * 0.5d + tp.y;
        }
        else {
          sy = r2.y() + r2.height() * 0.5d + sp.y;
          ty = r1.y() + r1.height() * 0.5d + tp.y;
        }

        // a straight edge without special routing needs no bend points
        if (sy == ty && !hasSpecialRouting(e, dvsContext)) {
          continue;
        }

        double sm1 = e.source() == srcNode ? getSpacing(nodeWrapper, e, true) :
                     getSpacing(nodeWrapper, e, false);
        double sm2 = e.source() == srcNode ? getSpacing(nodeWrapper, e, false) :
                     getSpacing(nodeWrapper, e, true);
        // Example: position 50, leftMargin 8, sm1 10 and baseY 12 bring xs down to at most 38.
        xs = Math.min(xs, renderer.position - Math.max(renderer.leftMargin, Math.max(sm1, baseY)));
        xe = Math.max(xe, renderer.position + Math.max(renderer.rightMargin, Math.max(sm2, baseY)));

        double clearance = renderer.position;

        // Padded edges get a plain vertical run at the segment position.
        if (needsPadding(nodeWrapper, e)) {
          list.addCoordinate(clearance, sy);
          list.addCoordinate(clearance, ty);
        }
        else {
          if (e.source() == srcNode)
          {
            NodeLayoutData nd = nodeWrapper.get(e);
            double rh = grid.ceil(getNodeHalfSize(nd));
            // A small rise is crossed on a slant, a larger one with rh-sized corners. Example:
            // position 50, sy 100, rh 3: ty 104 gives (48, 100) and (52, 104); ty 120 gives (47,
            // 100), (50, 103), (50, 117) and (53, 120).
            if (renderer.direction() == 2) {
              // position clearance vertical line between source and target
              if (ty - sy <= 2 * rh) {
                list.addCoordinate(renderer.position - (ty - sy) * 0.5d, sy);
                list.addCoordinate(renderer.position + (ty - sy) * 0.5d, ty);
              }
              else {
                list.addCoordinate(renderer.position - rh, sy);
                list.addCoordinate(renderer.position, sy + rh);
                list.addCoordinate(renderer.position, ty - rh);
                list.addCoordinate(renderer.position + rh, ty);
              }
            }
            else {
              // position clearance vertical line between source and target
              if (sy - ty <= 2 * rh) {
                list.addCoordinate(renderer.position - (sy - ty) * 0.5d, sy);
                list.addCoordinate(renderer.position + (sy - ty) * 0.5d, ty);
              }
              else {
                list.addCoordinate(renderer.position - rh, sy);
                list.addCoordinate(renderer.position, sy - rh);
                list.addCoordinate(renderer.position, ty + rh);
                list.addCoordinate(renderer.position + rh, ty);
              }
            }
          }
          else {
            // An edge running from trgNode gets the same shapes with the x steps mirrored.
            NodeLayoutData nd = nodeWrapper.get(e);
            double rh = grid.ceil(getNodeHalfSize(nd));
            if (2 != renderer.direction()) {
              // position clearance vertical line between source and target
              if (ty - sy <= 2 * rh) {
                list.addCoordinate(renderer.position + (ty - sy) * 0.5d, sy);
                list.addCoordinate(renderer.position - (ty - sy) * 0.5d, ty);
              }
              else {
                list.addCoordinate(renderer.position + rh, sy);
                list.addCoordinate(renderer.position, sy + rh);
                list.addCoordinate(renderer.position, ty - rh);
                list.addCoordinate(renderer.position - rh, ty);
              }
            }
            else {
              // position clearance vertical line between source and target
              if (sy - ty <= 2 * rh) {
                list.addCoordinate(renderer.position + (sy - ty) * 0.5d, sy);
                list.addCoordinate(renderer.position - (sy - ty) * 0.5d, ty);
              }
              else {
                list.addCoordinate(renderer.position + rh, sy);
                list.addCoordinate(renderer.position, sy - rh);
                list.addCoordinate(renderer.position, ty + rh);
                list.addCoordinate(renderer.position - rh, ty);
              }
            }
         }
        }
      }

      // snap the horizontal range to the grid
      if (grid.isSnapping()) {
        // Snapping rounds the range outward and keeps its width a multiple of twice the spacing.
        // Example: spacing 5, xs 12 and xe 33 become 10 and 35, and since a width of 25 is not a
        // multiple of 10, xs drops to 5.
        double delta = grid.gridSpacing();
        xs = grid.floor(xs);
        xe = grid.ceil(xe);
        if ((xe - xs) % (2.0d * delta) != 0) {
          xs -= delta;
        }
      }

      // When xs still exceeds xe, as when no edge set the x range, the box starts at x 0 with
      // width w.
      if (xs > xe) {
        return new Rectangle2D.Double(0, ys, w, ye - ys);
      } else
      return new Rectangle2D.Double(xs, ys, Math.max(w, xe - xs), ye - ys);
    }

    return null;
  }

  /**
   * True only when a routing helper exists and returns at least one bend point for the edge.
   */
  private boolean hasSpecialRouting(Edge e, DvsContext dvsContext) {
    if (routingHelper == null) return false;

    BendPoint[] bps = routingHelper.getBendPoints(dvsContext, e);
    return bps != null && bps.length > 0;
  }
  
  /**
   * Uses the edge's own thickness when the wrapper holds data for it, otherwise defaultThickness.
   */
  private double getEdgeThickness(Edge e, NodeWrapper wrapper) {
    return wrapper != null && wrapper.get(e) != null ? wrapper.get(e).thickness() : defaultThickness;
  }

  /**
   * Picks one slack value by route type and asks for padding when it is 0: leading for terminal
   * routes, trailing for aligned pairs, center otherwise. Terminal routes are tested first, so an
   * edge that is both uses leading. An edge with no data or no margin always needs padding.
   */
  private boolean needsPadding(NodeWrapper edgeData, Edge e) {
    if (edgeData != null && edgeData.get(e) != null && edgeData.get(e).margin() != null) {
      Slack slack = edgeData.get(e).margin().slack();
      if (isTerminalRoute(e, edgeData)) {
        return slack.leading() == 0;
      } else if (isAlignedPair(e, edgeData)) {
        return slack.trailing() == 0;
      }
      return slack.center() == 0;
    }
    return true;
  }

  /**
   * Without a linked edge this repeats the centered test of routeSameLayerEdges. With a linked
   * edge, none of the four end nodes may have port kind 15, and the linked edge's own ends must
   * share centered status.
   */
  private static boolean isAlignedPair(Edge e, NodeWrapper nodeWrapper) {
    // check parent routes of the edge
    Edge parent = nodeWrapper.get(e).linkedEdge();

    NodeData source = nodeWrapper.get(e.source());
    NodeData target = nodeWrapper.get(e.target());

    if (parent == null) {
      return source.isCentered() == target.isCentered();
    } else {
      NodeData parentSource = nodeWrapper.get(parent.source());
      NodeData parentTarget = nodeWrapper.get(parent.target());
      return !isBendPort(source) && !isBendPort(target) && !isBendPort(parentSource) && !isBendPort(parentTarget) &&  parentSource.isCentered() == parentTarget.isCentered();
    }
  }

  /**
   * Null counts as not kind 15, which lets isTerminalRoute pass null data for a missing linked
   * edge.
   */
  private static boolean isBendPort(NodeData info) {
    if (info == null) {
      return false;
    }
    return info.portKind() == 15;
  }

  /**
   * True when either end node has port kind 8 or 9, or when any end of the edge or of its linked
   * edge has port kind 15.
   */
  private static boolean isTerminalRoute(Edge e, NodeWrapper nodeWrapper) {
    NodeData source = nodeWrapper.get(e.source());
    NodeData target = nodeWrapper.get(e.target());

    // check parent routes of the edge
    Edge parent = nodeWrapper.get(e).linkedEdge();

    final NodeData parentSource = parent == null ? null : nodeWrapper.get(parent.source());
    final NodeData parentTarget = parent == null ? null : nodeWrapper.get(parent.target());

    return source.portKind() == 8 || source.portKind() == 9 ||
           target.portKind() == 8 || target.portKind() == 9 ||
           isBendPort(source) || isBendPort(target) || isBendPort(parentSource) || isBendPort(parentTarget);
  }

  
  /**
   * For each layer not of kind 1, walks the path and re-types the end statuses of edges that lead
   * back to an earlier node, so that this node's end gets type 8 and the far end type 4.
   * placeBends and layoutEdgeSegments then take those ends from the bend points. Nodes whose port
   * kind is not 0, 12, 13, 15 or 17 are passed over.
   */
  public void markBendEdges(DvsContext dvsContext, LayerMapping layerMapping, NodeWrapper nodeWrapper, EdgeRouteListener edgeRouteListener) {
    boolean stop1 = DebugFlags.ENABLED;
    ListCell node, succ;

    for (int l = 0, k = layerMapping.size(); l < k; ++l) {
      ListEntry tli = (ListEntry)layerMapping.get(l);
      if (tli.getKind() == 1) {
        continue;
      }

      Point path = tli.getPath();

      // pos is the index of the last node of kind 0, or the last node where an edge was marked.
      // Only edges to nodes at or after pos qualify: with pos 2 and index 5, targets at orders 2,
      // 3 and 4 count, but order 1 does not.
      int pos = -1;
      node = path.head();
      int index = 0;
      while (node != null) {
        Node n = (Node)node.value();
        Edge edge;
        boolean sort = false;
        NodeData nodeData = nodeWrapper.get(n);
        // Skipped nodes never move pos.
        byte kind = nodeData.portKind();
        if (!(kind == 0 || kind == 12 ||
            kind == 13 || kind == 15 || kind == 17)) {
          node = node.next();
          ++index;
          continue;
        }

        succ = nodeData.edgeHead();
        while (succ != null) {
          edge = (Edge)succ.value();
          NodeLayoutData edgeData = nodeWrapper.get(edge);
          Edge ap1 = edgeData.linkedEdge();
          // The linked edge, when present, is the key tested against edgeOrder; edges with listed
          // keys keep their statuses.
          Edge edgeKey = ap1 != null ? edgeData.linkedEdge() : edge;

          if (!edgeOrder.contains(edgeKey)) {

            NodeData succState = nodeWrapper.get(edge.opposite(n));
            if (succState.order() < index && pos <= succState.order()) {

              boolean isSource = edge.source() == n;
              // status at this node's end and at the opposite end
              EdgeStatus nearStatus, farStatus;

              if (isSource) {
                nearStatus = edgeData.sourceStatus();
                farStatus = edgeData.targetStatus();
                if (stop1) {
                  nearStatus = edgeData.targetStatus();
                  farStatus = edgeData.sourceStatus();
                }
              }
              else {
                nearStatus = edgeData.targetStatus();
                farStatus = edgeData.sourceStatus();
              }

              // The near end must be absent, free or pinned, and the far end absent, free or
              // locked.
              boolean isBackNorth = nearStatus == null || nearStatus.isFree() || nearStatus.isPinned();
              boolean isBackSouth = farStatus == null || farStatus.isFree() || farStatus.isLocked();

              if (isBackNorth && isBackSouth) {
                // Old statuses are cleared before new ones are set, and each end's mirrored flag
                // is carried over.
                edgeRouteListener.clearStatus(edge);

                // assign interface settings for the edge
                if (isSource) {
                  edgeRouteListener.setStatus(edge, true, EdgeStatus.create((byte) 8, nearStatus != null && nearStatus.isMirrored()));
                  edgeRouteListener.setStatus(edge, false, EdgeStatus.create((byte) 4, farStatus != null && farStatus.isMirrored()));

                  if (stop1) {
                    edgeRouteListener.setStatus(edge, false, EdgeStatus.create((byte) 8, nearStatus != null && nearStatus.isMirrored()));
                    edgeRouteListener.setStatus(edge, true, EdgeStatus.create((byte) 4, farStatus != null && farStatus.isMirrored()));
                  }
                }
                else {
                  // With this node as the target, the target end takes type 8 and the source end
                  // type 4.
                  edgeRouteListener.setStatus(edge, false, EdgeStatus.create((byte) 8, nearStatus != null && nearStatus.isMirrored()));
                  edgeRouteListener.setStatus(edge, true, EdgeStatus.create((byte) 4, farStatus != null && farStatus.isMirrored()));
                }
                sort = true;
              }
            }
          }

          succ = succ.next();
          if (stop1) break;
        }
        // Setting pos here keeps later edges from reaching back past a kind-0 node or past a node
        // that just had an edge marked.
        if (kind == 0 || sort) {
          pos = index;
        }
        node = node.next();
        ++index;
        if (stop1) break;
      }
      if (stop1) break;
    }

  }

  public boolean isReversed(NodeWrapper nodeWrapper, Edge e) {
    // Requires the wrapper to hold data for the edge.
    return nodeWrapper.get(e).isReversed();
  }

  /**
   * Returns the list of same-layer edges that were removed from the graph.
   * @return the list of same-layer edges.
   */
  public NodeList getEdgeList() {
    return edgeList;
  }

  /**
   * Returns the minimum distance of two edges.
   * @return the minimum distance.
   */
  public double getMinimumEdgeDistance() {
    return minimumEdgeDistance;
  }

  /**
   * Sets the minimum distance of two edges.
   * @param aMinimumEdgeDistance the new minimum distance.
   */
  public void setMinimumEdgeDistance(double aMinimumEdgeDistance) {
    minimumEdgeDistance = aMinimumEdgeDistance;
  }

  private static Spacing getPortInfo(NodeData nodeInfo) {
    // The node data must be an EdgeSink, or the cast fails.
    return ((EdgeSink)nodeInfo).getSegments();
  }

  /**
   * Port kinds 0 and 5 are treated as free.
   */
  private static final boolean isFreePort(NodeData nodeData) {
    return nodeData.portKind() == 0 || nodeData.portKind() == 5;
  }

  /**
   * Takes the margin's left side for the source end and its right side for the target end, swapped
   * when the edge is flipped. Without a margin, a source end gets 10 and a target end 15, and
   * flipping gives 15 and 10.
   */
  private final double getSpacing(NodeWrapper edgeData, Edge e, boolean source) {
    NodeLayoutData layoutData = edgeData.get(e);
    EdgeMargin emarg = layoutData.margin();
    if (emarg != null) {
      if (source) {
        return layoutData.isFlipped() ? emarg.right() : emarg.left();
      } else {
        return layoutData.isFlipped() ? emarg.left() : emarg.right();
      }
    }
    else {
      if (source) {
        return layoutData.isFlipped() ? LARGE_OFFSET : SMALL_OFFSET;
      }
      else {
        return layoutData.isFlipped() ? SMALL_OFFSET : LARGE_OFFSET;
      }
    }
  }

  /**
   * Returns null when the context has no reader under DebugFlags.KEY; otherwise the reader's value
   * must be a Margin.
   */
  private Margin findOverrides(PropertyHolder context) {
    // check for local settings
    ValueReader altProvider = context.getReader(DebugFlags.KEY);
    if (altProvider == null) {
      return null;
    }

    return (Margin)altProvider.get(context);
  }

  /**
   * The context must be a PropertyHolder. Example: an override margin of size 8, one end of port
   * kind 15 and no edge margin give 4 + 10 = 14 with the default minimum distance.
   */
  protected double getEdgeOffset(DvsContext dvsContext, NodeWrapper nodeWrapper, Edge e) {
    double rMin = 0;

    Margin policy = findOverrides((PropertyHolder) dvsContext);
    if (policy != null) {
      byte portCodeA = nodeWrapper.get(e.source()).portKind();
      byte portCodeB = nodeWrapper.get(e.target()).portKind();

      if (portCodeA == 15 || portCodeB == 15) {
        // increase offset for edge if one side has port kind 15
        rMin = policy.size * 0.5d;
      }
    }

    EdgeMargin emargin = nodeWrapper.get(e).margin();
    rMin += emargin != null ? emargin.value() : minimumEdgeDistance;
    return rMin;
  }

  /**
   * Example: a thickness of 4 gives about 2.83.
   */
  private static double getNodeHalfSize(NodeLayoutData data) {
    double thickness = DebugFlags.thickness(data);
    return thickness / SQRT_2;
  }

}
