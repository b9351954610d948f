package app.layout.grouping;

/**
 * Orders the edges of a layered graph; its comparators keep a reference to it.
 */
class EdgeOrderer {

  /**
   * The layout data of the nodes and edges being ordered.
   */
  private final LayoutDataProvider nodeData;

  /**
   * Creates an orderer over the given layout data.
   */
  EdgeOrderer(LayoutDataProvider nodeData) {
    this.nodeData = nodeData;
  }

  static LayoutDataProvider accessNodeData(EdgeOrderer orderer) {
    return orderer.nodeData;
  }
}
