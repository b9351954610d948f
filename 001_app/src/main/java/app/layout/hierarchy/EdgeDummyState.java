/*
 * Keeps per-edge state for a dummy placement: the bend edge's endpoints, captured once at
 * construction, plus placement statuses, layout data, and dummy, port and split references set by
 * callers. attachEdge and detachEdge work as a pair. attachEdge moves the stored edge onto another
 * edge's endpoints and records that edge as pending. detachEdge acts only while an edge is
 * pending, reverses the move using the captured endpoints and clears the pending edge, so a second
 * call does nothing.
 */
package app.layout.hierarchy;

import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.layout.grouping.LayoutData;
import app.reflect.Edge;
import graph.base.Node;

/**
 * Helper to store information about dummy nodes in the hierarchical layout
 * algorithm.
 */
class EdgeDummyState {

  private EdgeStatus rightPlacement;
  private EdgeStatus leftPlacement;
  private LayoutData graphData;
  private LayoutData layoutData;
  private Edge edge;
  private Node dummyNode;
  private Node portNode;
  private Edge splitEdge;

  /**
   * the Edge object that is currently associated with this dummy state
   */
  private Edge pendingEdge;

  /**
   * Final and set only in the constructor, so setEdge never changes them and detachEdge can still
   * reconnect the stored edge to its first endpoints.
   */
  private final Node source;
  private final Node target;

  EdgeDummyState(Edge bend, LayoutData graphData,
      LayoutData layoutData) {
    this.source = bend.getSource();
    this.target = bend.getTarget();
    setEdge(bend);
    setGraphData(graphData);
    setLayoutData(layoutData);
  }

  Node getSource() {
    return source;
  }

  Node getTarget() {
    return target;
  }

  EdgeStatus getLeftPlacement() {
    return leftPlacement;
  }

  void setLeftPlacement(EdgeStatus opp) {
    leftPlacement = opp;
  }

  EdgeStatus getRightPlacement() {
    return rightPlacement;
  }

  void setRightPlacement(EdgeStatus eng) {
    rightPlacement = eng;
  }

  LayoutData getGraphData() {
    return graphData;
  }

  void setGraphData(LayoutData data) {
    graphData = data;
  }

  LayoutData getLayoutData() {
    return layoutData;
  }

  void setLayoutData(LayoutData data) {
    layoutData = data;
  }

  Edge getEdge() {
    return edge;
  }

  void setEdge(Edge e) {
    edge = e;
  }

  Node getDummyNode() {
    return dummyNode;
  }

  void setDummyNode(Node node) {
    dummyNode = node;
  }

  Node getPortNode() {
    return portNode;
  }

  void setPortNode(Node n) {
    portNode = n;
  }

  /**
   * The stored edge is reconnected before it is hidden; the given edge is removed from the context
   * but still held as pendingEdge for detachEdge.
   */
  void attachEdge(DvsContext dvs, Edge edge) {
    this.pendingEdge = edge;
    dvs.reconnect(this.edge, edge.getSource(), edge.getTarget());
    dvs.hideEdge(this.edge);
    dvs.removeEdge(edge);
  }

  /**
   * Does nothing unless attachEdge ran since the last detach; the pending edge is retargeted to
   * the stored edge's layer node before the stored edge is reconnected and removed.
   */
  void detachEdge(DvsContext dvs) {
    if (pendingEdge != null) {
      dvs.hideEdge(pendingEdge);
      dvs.setTarget(pendingEdge, dvs.getLayerNode(edge));
      dvs.reconnect(this.edge, getSource(), getTarget());
      dvs.removeEdge(this.edge);
      pendingEdge = null;
    }
  }

  Edge getSplitEdge() {
    return splitEdge;
  }

  void setSplitEdge(Edge edge) {
    splitEdge = edge;
  }

}
