package app.layout.grouping;

/**
 * The layout data of a node that a layering keeps up to date: the layer that holds the node and
 * the node's position in it.
 */
interface LeafNodeData extends NodeData {

  /**
   * Records the layer that now holds the node.
   */
  void addEntry(LayerPartition entry);

  /**
   * Records the node's position within its layer.
   */
  void setLayer(int value);
}
