package app.layout.grouping;

import app.reflect.NodeDoubleMap;
import app.util.NumericComparator;
import java.util.Comparator;

/**
 * A comparator for determining the order of nodes.
 */
class IntOrderComparator implements Comparator {

  private final EdgeOrderer orderer;

  /**
   * The original order of nodes.
   */
  private final NodeDoubleMap originalNodeOrder;

  /**
   * Creates a new instance.
   * @param originalNodeOrder the original order of nodes
   * @param orderer the outer class
   */
  IntOrderComparator(
      EdgeOrderer orderer,
      NodeDoubleMap originalNodeOrder)
  {
    this.orderer = orderer;
    this.originalNodeOrder = originalNodeOrder;
  }

  /**
   * Compares two nodes with respect to the original order.
   */
  public int compare(Object a, Object b) {
    // Ascending by the int stored for each node. Nodes with equal values compare as 0, so only a
    // stable sort keeps their relative order.
    return NumericComparator.compare(
        originalNodeOrder.getInt(a),
        originalNodeOrder.getInt(b));

  }
}
