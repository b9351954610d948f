package app.layout.grouping;

import app.layout.Spacing;
import app.reflect.Edge;
import app.reflect.ListCell;
import graph.base.Node;

/**
 * A target for collecting edges during the decomposition phase of the layering.
 */
interface EdgeSink extends LeafNodeData {

  /**
   * Adds the given layer entry.
   */
  public void addEntry(LayerPartition entry);

  /**
   * Sets the depth value.
   * @param value the new depth
   */
  public void setLayer(int value);
  
  /**
   * Adds the given node.
   * @param node the node
   */
  public void addNode(Node node);
  
  /**
   * Adds the specified group.
   * @param group the group
   */
  public void addGroup(LayerGroup group);

  /**
   * Adds an edge and returns its handle.
   */
  public ListCell addEdge(Edge edge);

  /**
   * Removes the edge with the given handle.
   * @param handle the handle of the edge
   */
  public void removeEdge(ListCell handle);
  
  /**
   * A handle returned by addEdge is what removeEdge expects. getSegments returns this sink's
   * Spacing.
   */
  public Spacing getSegments();
}
