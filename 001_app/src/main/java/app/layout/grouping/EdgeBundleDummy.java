package app.layout.grouping;

import app.reflect.Edge;
import app.reflect.ListCell;
import graph.base.Node;
import app.reflect.Point;

/**
 * A dummy that represents a bundle of edges with a common source.
 */
class EdgeBundleDummy extends AbstractDummy {
  
  /**
   * Holds the edges collected by this bundle.
   */
  Point bundle;
  
  /**
   * Priority of bundle in sorting.
   */
  private byte priority = 15;

  
  /**
   * Returns the first cell of the edges of this bundle.
   */
  public ListCell getEdgeHeads() {
    // bundle is null whenever no edges are held, so this returns null and size returns 0.
    return bundle != null? bundle.firstCell(): null;
  }

  /**
   * The same as getEdgeHeads: a bundle keeps its edges in a list of its own.
   */
  public ListCell getEdges() {
    return getEdgeHeads();
  }

  /**
   * Adds the given edge and returns its handle.
   */
  public ListCell addEdge(Edge edge) {
    // The list is created on the first add.
    if (bundle == null) {
      bundle = new Point();
    }
    return bundle.append(edge);
  }

  /**
   * Removes the edge with the given handle.
   */
  public void removeEdge(ListCell handle) {
    // Only valid with a handle from addEdge on this bundle, because bundle is null once empty.
    bundle.removeCell(handle);
    if (bundle.isEmpty()) {
      // An emptied bundle drops back to null, keeping null as the single empty state.
      bundle = null;
    }
  }

  /**
   * Returns the number of edges in this bundle.
   */
  public int size() {
    return bundle != null? bundle.size(): 0;
  }

  /**
   * The source of the edges.
   */
  private final Node sourceNode;

  /**
   * The target edge of the dummy edges.
   */
  private final Edge targetEdge;
  
  /**
   * Creates a new instance.
   * @param group the host subgroup
   * @param source the source of this dummy
   * @param target the layer entry of this dummy
   * @param targetEdge the target edge of this dummy
   */
  EdgeBundleDummy(
      LayerGroup group,
      Node source, 
      LayerPartition target, Edge targetEdge)
  {
    super(null, group);
    this.sourceNode = source;
    this.targetEdge = targetEdge;
    // The source and the target partition are also registered through addNode and addEntry.
    addNode(source);
    addEntry(target);    
  }
  
  /**
   * Marks this edge bundle as being fixed.
   */
  void markFixed() {
    // Moves the kind from 15 to 16; nothing here moves it back.
    priority = 16;
  }
  
  /**
   * Returns the target of the edge.
   */
  public Edge getEdge() {
    return targetEdge;
  }
  
  /**
   * Returns the source of the node.
   */
  public Node getSource() {
    return sourceNode;
  }
  
  public byte getKind() {
    return priority;
  }
}
