package app.layout.grouping;

import graph.base.Node;

/**
 * The layout data of a node that the layout inserts, placed in the group that owns it.
 */
abstract class AbstractNodeData extends AbstractDummy {

  /**
   * Creates the data.
   * @param node the node, or null
   * @param owner the group that owns the data
   */
  AbstractNodeData(Node node, NodeDataOwner owner) {
    super(node, owner);
  }
}
