package app.layout.grouping;

import app.layout.Constraint;
import app.layout.DvsContext;
import app.reflect.Edge;
import app.reflect.ListCell;
import app.reflect.ListCursor;
import graph.base.Node;
import java.util.Comparator;

/**
 * An abstract super class for edge ordering algorithm.
 */
public abstract class AbstractEdgeOrderer implements RoutingStrategy{

  /**
   * Read only when run builds its comparators, so a change takes effect on the next run.
   */
  private byte _mode;

  private int _spacing;

  /**
   * Creates a new instance.
   */
  protected AbstractEdgeOrderer() {
    _mode = 0;
    // Default gap of 4 between consecutive edges, also read only when comparators are built.
    _spacing = 4;
  }
  
  /**
   * Returns the spacing between two consecutive edges.
   * @return the spacing between edges
   */
  public int getSpacing() {
    return _spacing;
  }
  
  /**
   * Sets the spacing between two consecutive edges
   * @param spacing the spacing value to set
   */
  public void setSpacing(int spacing) {
    _spacing = spacing;
  }
  
  /**
   * Sets the mode for ordering edges.
   * @param mode the mode for ordering edges
   */
  public void setMode(byte mode) {
    _mode = mode;
  }

  /**
   * Returns the mode for ordering edges.
   * @return the mode for ordering edges
   */
  public byte getMode() {
    return _mode;
  }
  
  /**
   * Routes the edges through the given dvs context with respect to the given
   * layer mapping and node wrapper.
   * @param dvsContext the dvs context
   * @param layerMapping the layer mapping
   * @param nodeWrapper the node wrapper
   */
  public abstract void  routeEdges(
      DvsContext dvsContext,
      LayerMapping layerMapping,
      NodeWrapper nodeWrapper,
      EdgeRouteListener listener);

  /**
   * Routes the edges of the given graph through the given dvs context with 
   * respect to the given layer mapping and node wrapper.
   * @param dvsContext the dvs context
   * @param layerMapping the layer mapping
   * @param nodeWrapper the node wrapper
   * @param listener listener for edge rerouting
   */
  public void run(
      DvsContext dvsContext,
      LayerMapping layerMapping,
      NodeWrapper nodeWrapper,
      EdgeRouteListener listener)
  {
    //rebuild layering: first add all fixed dummy nodes
    EdgeNodeMap edgeNodeMap =
        collectEdgeNodes(dvsContext, layerMapping, nodeWrapper, listener);
    //build right type of comparator depending on layout direction and mode
    Comparator[] comparators = createComparators(
        edgeNodeMap, dvsContext, layerMapping, nodeWrapper);
    // The array order from createComparators is fixed: index 0 is the primary (target side), index
    // 1 the secondary (source side).
    orderByComparators(
        comparators[0],
        comparators[1], 
        dvsContext, 
        layerMapping, 
        nodeWrapper,
        listener);
    //restore the edges that were replaced by dummy nodes
    rerouteEdges(edgeNodeMap, dvsContext, nodeWrapper, listener);
  }

  /**
   * Visits layers by index and nodes in list order, so orderEdge sees nodes in layering order.
   */
  protected void orderByComparators(
      Comparator primaryComparator,
      Comparator secondaryComparator,
      DvsContext dvsContext,
      LayerMapping layerMapping, 
      NodeWrapper nodeWrapper, 
      EdgeRouteListener listener)
  {
    //iterate through layers
    for (int i=0; i<layerMapping.count(); i++) {
      //get i th layer and iterate through nodes
      LayerPartition layerPartition = layerMapping.get(i);
      for (
          ListCell entry = layerPartition.getNodes().firstCell();
          entry != null;
          entry = entry.next()) {
        Node node = (Node) entry.value();
        NodeData nodeInfo = nodeWrapper.get(node);
        // Only nodes whose info reports kind 0 are ordered; every other kind keeps its edges as
        // they are.
        if (nodeInfo.getKind() != 0) continue;
        orderEdge(
            node,
            primaryComparator,
            secondaryComparator,
            dvsContext,
            nodeWrapper,
            listener);
      } 
    }
  }

  protected abstract void orderEdge(
      Node node,
      Comparator primaryComparator,
      Comparator secondaryComparator,
      DvsContext dvsContext,
      NodeWrapper nodeWrapper,
      EdgeRouteListener listener);

  /**
   * Creates one new context node per edge that leaves a listed node and maps it to that edge.
   * Nodes whose info has size 0 or less are skipped.
   */
  protected EdgeNodeMap collectEdgeNodes(
      DvsContext dvsContext,
      LayerMapping layerMapping, 
      NodeWrapper nodeWrapper, 
      EdgeRouteListener listener)
  {
    EdgeNodeMap edgeNodeMap = new EdgeNodeMap();
    //iterate through layers
    for (int i=0; i<layerMapping.count(); i++) {
      //get i th layer and iterate through nodes
      LayerPartition layerPartition = layerMapping.get(i);
      for (
          ListCell entry = layerPartition.getNodes().firstCell();
          entry != null;
          entry = entry.next()) {
        Node node = (Node) entry.value();
        NodeData nodeInfo = nodeWrapper.get(node);
        if (nodeInfo.size() <= 0) continue;
        //iterate over the edges of the current node
        for (
            ListCell edgeCell = nodeInfo.getEdgeHeads();
            edgeCell != null;
            edgeCell = edgeCell.next()) {
          Edge edge = (Edge) edgeCell.value();
          // Edges in the list whose source is some other node create nothing here.
          boolean start = edge.source().equals(node);
          if (start) {
            //create endpoint node for edge
            Node other =  dvsContext.createNode();
            edgeNodeMap.put(other, edge);
            // Dummy edges are linked through the new node on both sides with flags (false, true).
            // Other edges get the (true, false) links, which the debug flag also adds for dummy
            // edges.
            if (nodeWrapper.getEdgeData(edge).isDummy()) {
              listener.addBackwardEdge(other, node, edge, false, true);
              listener.addForwardEdge(other, edge.target(), edge, false, true);
              if (DebugFlags.enabled) {
                listener.addForwardEdge(node, other, edge, true, false);
                listener.addBackwardEdge(edge.target(), other, edge, true, false);
              }
            } else {
              listener.addForwardEdge(node, other, edge, true, false);
              listener.addBackwardEdge(edge.target(), other, edge, true, false);
            }
          }
        } 
      }  
    }
    return edgeNodeMap;
  }

  /**
   * Every mapped node must have at least one incident edge, because first and last are taken from
   * its in-edges or, failing those, its out-edges.
   */
  protected void rerouteEdges(
      EdgeNodeMap edgeNodeMap,
      DvsContext dvsContext,
      NodeWrapper nodeWrapper,
      EdgeRouteListener listener)
  {
    //do not forget to restore the edges that ended at newly created nodes
    int i=0;
    ListCursor iter  = edgeNodeMap.nodes().nodeCursor();
    boolean done = false;
    // The first pass restores every edge before any node is removed. Anchors and ports are read
    // from edges attached to these nodes, so removing a node earlier would lose them.
    while (!done) {
      if (iter.isValid()) {
        //restore the original edge of the dummy node
        Node node = iter.node();
        Edge otherEdge = edgeNodeMap.getEdge(node);
        // The original edge stays hidden while its ports and anchors are rewritten, and it is
        // shown again at the end of this step.
        dvsContext.hideEdge(otherEdge);
        NodeLayoutData nodeInfo = nodeWrapper.getEdgeData(otherEdge);
        // In-edges take precedence; out-edges are used only when the node has none.
        i = node.inDegree();
        if (i > 0) {
          Edge first = node.firstInEdge();
          Edge last = node.lastInEdge();
          NodeLayoutData firstInfo = nodeWrapper.getEdgeData(first);
          NodeLayoutData lastInfo = nodeWrapper.getEdgeData(last);
          // When first ends at the original source, first supplies the source end and last the
          // target end; otherwise the roles swap. The boolean passed to changePort is true for the
          // source port and false for the target port.
          if (first.target() == otherEdge.source()) {
            if (firstInfo.getTargetPort() != nodeInfo.getSourcePort()) {
              //first is top matching
              listener.changePort(
                  otherEdge,
                  true, 
                  firstInfo.getTargetPort());
            }
            if (lastInfo.getTargetPort() != nodeInfo.getTargetPort()) {
              //last is bottom matching
              listener.changePort(
                  otherEdge,
                  false, 
                  lastInfo.getTargetPort());
            }
            dvsContext.setSourceAnchor(
                otherEdge, 
                dvsContext.getTargetAnchor(first));
            dvsContext.setTargetAnchor(
                otherEdge, 
                dvsContext.getTargetAnchor(last));
          } else {
            if (lastInfo.getTargetPort() != nodeInfo.getSourcePort()) {
              //last is top matching
              listener.changePort(
                  otherEdge,
                  true, 
                  lastInfo.getTargetPort());
            }
            if (firstInfo.getTargetPort() != nodeInfo.getTargetPort()) {
              //first is bottom matching
              listener.changePort(
                  otherEdge,
                  false, 
                  firstInfo.getTargetPort());
            }
            dvsContext.setSourceAnchor(
                otherEdge, 
                dvsContext.getTargetAnchor(last));
            dvsContext.setTargetAnchor(
                otherEdge, 
                dvsContext.getTargetAnchor(first));
          }
        } else {
          Edge first = node.firstOutEdge();
          Edge last = node.lastOutEdge();
          NodeLayoutData firstInfo = nodeWrapper.getEdgeData(first);
          NodeLayoutData lastInfo = nodeWrapper.getEdgeData(last);
          if (first.source() == otherEdge.source()) {
            if (firstInfo.getSourcePort() != nodeInfo.getSourcePort()) {
              //first is top matching
              listener.changePort(
                  otherEdge,
                  true, 
                  firstInfo.getSourcePort());
            }
            if (lastInfo.getSourcePort() != nodeInfo.getTargetPort()) {
              //last is bottom matching
              listener.changePort(
                  otherEdge,
                  false, 
                  lastInfo.getSourcePort());
            }
            dvsContext.setSourceAnchor(
                otherEdge, 
                dvsContext.getSourceAnchor(first));
            dvsContext.setTargetAnchor(
                otherEdge, 
                dvsContext.getSourceAnchor(last));
          } else {
            if (lastInfo.getSourcePort() != nodeInfo.getSourcePort()) {
              //last is top matching
              listener.changePort(
                  otherEdge,
                  true, 
                  lastInfo.getSourcePort());
            }
            if (firstInfo.getSourcePort() != nodeInfo.getTargetPort()) {
              //first is bottom matching
              listener.changePort(
                  otherEdge,
                  false, 
                  firstInfo.getSourcePort());
            }
            dvsContext.setSourceAnchor(
                otherEdge, 
                dvsContext.getSourceAnchor(last));
            dvsContext.setTargetAnchor(
                otherEdge, 
                dvsContext.getSourceAnchor(first));
          }
        }
        dvsContext.unhideEdge(otherEdge);
        iter.next();
        done = false;
      } else {
        // A fresh cursor is needed because the first pass exhausted the old one; the removal loop
        // below uses it.
        iter = edgeNodeMap.nodes().nodeCursor();
        done = true;
      }
    }
    //remove the dummy nodes
    while (iter.isValid()) {
      dvsContext.removeNode(iter.node());
      iter.next();
    }
  }


  /**
   * Must run after collectEdgeNodes: the arrays are sized by the current node and edge counts, so
   * the indexes of the newly created nodes fit.
   */
  private Comparator[] createComparators(
      EdgeNodeMap edgeNodeMap,
      DvsContext dvsContext,
      LayerMapping layerMapping,
      NodeWrapper nodeWrapper)
  {
    //compute primary and secondary key
    int[] primaries = null;
    int[] sizeCache = null;
    byte[] outEdgeCounts = null;
    int[] sourceProfiles = null;
    byte[] inEdgeCounts = null;
    int[] targetProfiles = null;
    primaries  = new int[dvsContext.nodeCount()];
    sizeCache = new int[dvsContext.nodeCount()];

    outEdgeCounts = new byte[dvsContext.edgeCount()];
    sourceProfiles = new int[dvsContext.edgeCount()];
    inEdgeCounts = new byte[dvsContext.edgeCount()];
    targetProfiles = new int[dvsContext.edgeCount()];
    SortOrder sortOrder = SortOrder.createOrdered(
        dvsContext, layerMapping, nodeWrapper, primaries, sizeCache, 
        outEdgeCounts, sourceProfiles,
        inEdgeCounts, targetProfiles, (byte) 1, (byte) 0);
    //reset primary key for fixed edges
    ListCursor iter = edgeNodeMap.nodes().nodeCursor();
    while (iter.isValid()) {
      // Resets the key SortOrder computed for the created nodes to -1.
      primaries[iter.node().index()] = -1;
      iter.next();
    }
    //get comparator for source nodes
    Comparator secondaryComparator = sortOrder.buildTertiary(true);
    //add right context to comparator
    if (secondaryComparator instanceof PriorityComparator) {
      PriorityComparator priorityComparator = (PriorityComparator) secondaryComparator;
      priorityComparator.setDelegate(
          new ComparatorContext(
              dvsContext.getDataProvider(Constraint.SOURCE_KEY), 
              priorityComparator.getDelegate(),
              _mode,
              _spacing)
      );
    }
    //get comparator for target nodes
    Comparator primaryComparator = sortOrder.buildTertiary(false);
    //add right context to comparator
    if (primaryComparator instanceof ReversePriorityComparator) {
      ReversePriorityComparator layerNodeComparator = (ReversePriorityComparator) primaryComparator;
      layerNodeComparator.setFallbackComparator(new ComparatorContext(
          dvsContext.getDataProvider(Constraint.TARGET_KEY), 
          layerNodeComparator.getFallbackComparator(),
          _mode,
          _spacing));
    }
    // The order must match what run reads: primary first.
    return new Comparator[] {primaryComparator, secondaryComparator};
  }

}
