package app.layout.grouping;

import app.geom.Location;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.reflect.Edge;
import graph.base.Node;

/**
 * Instances of this class provide a value view on the environment of an edge
 * in the graph. It specifies the direction in which to project the edge layout
 * onto the value coordinates.
 */
class EdgeEndpointView {
  private final Edge edge;
  private final EdgeStatus sourceValue;
  private final EdgeStatus targetValue;
  private final DvsContext layout;

  /**
   * When true, every source accessor reads or writes the edge's target end and vice versa. It is
   * fixed for the view's lifetime.
   */
  private final boolean reversed;

  private EdgeEndpointView(
      Edge edge,
      DvsContext layout,
      NodeWrapper nodeWrapper,
      boolean reversed)
  {
    this.edge = edge;
    this.layout = layout;
    NodeLayoutData edgeInfo = nodeWrapper.getEdgeData(this.edge);
    // Ports are read once here; a later withPort on the edge's data is not seen by this view.
    this.sourceValue = reversed
        ? edgeInfo.getTargetPort()
        : edgeInfo.getSourcePort();
    this.targetValue = reversed
        ? edgeInfo.getSourcePort()
            : edgeInfo.getTargetPort();
    this.reversed = reversed;
  }

  /**
   * Returns the endpoint with source value.
   * @return the source value of the edge
   */
  public Node getSourceNode() {
    return reversed
    ? edge.target()
        : edge.source();
  }

  /**
   * Returns the endpoint with target value.
   * @return the target value of the edge
   */
  public Node getTargetNode() {
    // For example, with reversed set, getTargetNode returns edge.source() and getSourceNode
    // returns edge.target().
    return !reversed
    ? edge.target()
        : edge.source();
  }

  /**
   * Returns the source value of the edge.
   * @return the source value of the edge
   */
  public EdgeStatus getSourceValue() {
    return sourceValue;
  }


  /**
   * Returns the target value of the edge.
   * @return the target value of the edge
   */
  public EdgeStatus getTargetValue() {
    return targetValue;
  }

  /**
   * Returns the correct edge.
   * @return the correct edge
   */
  public Edge getEdge() {
    return edge;
  }

  /**
   * Tests correctness of edge wrapped in given value area.
   * @param otherEdge the edge to test
   * @return true the correct edge is wrapped
   */
  public boolean matches(Edge otherEdge) {
    // Compares the wrapped edge itself, regardless of reversal.
    return edge.equals(otherEdge);
  }

  /**
   * Returns the source joint of this edge.
   * @return the source joint
   */
  public Location getSourceJoint() {
    return !reversed
    ? layout.getSourceJoint(edge)
        : layout.getTargetJoint(edge);
  }

  /**
   * Sets the source joint.
   * @param joint the joint to set
   */
  public void setSourceJoint(Location joint) {
    // Setters write the same swapped end the getters read. With reversed set, setSourceJoint
    // writes the layout's target joint, and getSourceJoint then returns it.
    if (reversed) {
      layout.setTargetJoint(edge, joint);
    } else {
      layout.setSourceJoint(edge, joint);
    }
  }

  /**
   * Returns the target joint of this edge.
   * @return the target joint
   */
  public Location getTargetJoint() {
    return reversed
    ? layout.getSourceJoint(edge)
        : layout.getTargetJoint(edge);
  }

  /**
   * Sets the target joint.
   * @param joint the joint to set
   */
  public void setTargetJoint(Location joint) {
    if (!reversed) {
      layout.setTargetJoint(edge, joint);
    } else {
      layout.setSourceJoint(edge, joint);
    }
  }

  /**
   * Returns the source anchor of this edge.
   * @return the source anchor
   */
  public Location getSourceAnchor() {
    return reversed
    ? layout.getTargetAnchor(edge)
        : layout.getSourceAnchor(edge);
  }

  /**
   * Sets the source anchor.
   * @param anchor the anchor to set
   */
  public void setSourceAnchor(Location anchor) {
    // Same swap as the joints: with reversed set, this writes the layout's target anchor.
    if (reversed) {
      layout.setTargetAnchor(edge, anchor);
    } else {
      layout.setSourceAnchor(edge, anchor);
    }
  }

  /**
   * Returns the target anchor of this edge.
   * @return the target anchor
   */
  public Location getTargetAnchor() {
    return !reversed
    ? layout.getTargetAnchor(edge)
        : layout.getSourceAnchor(edge);
  }

  /**
   * Sets the target anchor.
   * @param anchor the anchor to set
   */
  public void setTargetAnchor(Location anchor) {
    if (!reversed) {
      layout.setTargetAnchor(edge, anchor);
    } else {
      layout.setSourceAnchor(edge, anchor);
    }
  }

  /**
   * Returns the edge available as package local attribute.
   * @param view the edge end point view to get the edge from
   * @return the edge 
   */
  static Edge getEdgeOf(EdgeEndpointView view) {
    return view.edge;
  }

}
