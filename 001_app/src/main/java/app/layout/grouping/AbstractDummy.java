package app.layout.grouping;

import graph.base.Node;

/**
 * The layout data of a dummy node, one that the layering inserts; each kind of dummy gives its own
 * kind.
 */
abstract class AbstractDummy extends AbstractVertex {

  /**
   * Creates the data of a dummy.
   * @param node the node of the dummy, or null
   * @param group the group in which the dummy is placed
   */
  AbstractDummy(Node node, LayerGroup group) {
    super((byte) 0, node, group, null);
  }

  public abstract byte getKind();
}
