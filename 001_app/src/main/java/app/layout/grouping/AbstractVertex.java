package app.layout.grouping;

import app.layout.Spacing;
import app.reflect.Edge;
import app.reflect.ListCell;
import graph.base.Node;
import app.reflect.Point;

/**
 * The layout data of a node of a layering: its kind, the node and group it stands for, the layer
 * that holds it, its position in that layer and the edges collected for it.
 */
class AbstractVertex implements DefaultNodeData {

  /**
   * The kind of the node.
   */
  private final byte kind;

  /**
   * The node this data stands for, or null.
   */
  Node node;

  /**
   * The group in which the node is placed.
   */
  LayerGroup group;

  /**
   * The layer that holds the node, or null while it is in none.
   */
  LayerPartition entry;

  /**
   * The position of the node within its layer.
   */
  int position;

  /**
   * The spacing data kept for the node.
   */
  private final Spacing segments;

  /**
   * The edges collected for the node.
   */
  private final Point edges = new Point();

  /**
   * Creates the data of a node.
   * @param kind the kind of the node
   * @param node the node, or null
   * @param group the group in which the node is placed
   * @param segments the spacing data of the node, or null
   */
  AbstractVertex(byte kind, Node node, LayerGroup group, Spacing segments) {
    this.kind = kind;
    this.node = node;
    this.group = group;
    this.segments = segments;
  }

  /**
   * Returns the kind of the node.
   */
  public byte getKind() {
    return kind;
  }

  public void addEntry(LayerPartition entry) {
    this.entry = entry;
  }

  public LayerPartition getPartition() {
    return entry;
  }

  public void setLayer(int value) {
    this.position = value;
  }

  public int getSortKey() {
    return position;
  }

  public void addNode(Node node) {
    this.node = node;
  }

  public void addGroup(LayerGroup group) {
    this.group = group;
  }

  public ListCell addEdge(Edge edge) {
    return edges.append(edge);
  }

  public ListCell getEdges() {
    return edges.firstCell();
  }

  public void removeEdge(ListCell handle) {
    edges.removeCell(handle);
  }

  public Spacing getSegments() {
    return segments;
  }
}
