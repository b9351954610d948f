package app.layout.grouping;

import graph.base.Node;
import app.util.NumericComparator;
import java.util.Comparator;

/**
 * A comparator for determining the position of nodes.
 */
class PositionComparator2 implements Comparator {

  /**
   * Stores the outer class.
   */
  private final EdgeOrderer orderer;

  /**
   * Creates a new comparator for determining the position of nodes.
   * @param orderer the outer class
   */
  PositionComparator2(EdgeOrderer orderer) {
    this.orderer = orderer;
  }

  /**
   * Compares two nodes with respect to their layout in the graph.
   */
  public int compare(Object a, Object b) {
    // Ascending by the sort key from the orderer's node data; both nodes must have node data.
    return NumericComparator.compare(
        EdgeOrderer.accessNodeData(orderer).getNodeData((Node) a).getSortKey(),
        EdgeOrderer.accessNodeData(orderer).getNodeData((Node) b).getSortKey());
  }
}
