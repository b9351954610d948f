package app.layout.grouping;

import app.reflect.ValueAccessor;
import app.util.NumericComparator;
import java.util.Comparator;

/**
 * A comparator for determining the order of targets of edges.
 */
class TargetOrderComparator implements Comparator {

  /**
   * Stores the outer class.
   */
  private final EdgeOrderer orderer;
  
  /**
   * The target order of edges.
   */
  private final ValueAccessor targetOrder;

  /**
   * Creates a new instance.
   * @param targetOrder the target order of edges
   * @param orderer the outer class
   */
  TargetOrderComparator(
      EdgeOrderer orderer, 
      ValueAccessor targetOrder)
  {
    this.orderer = orderer;
    this.targetOrder = targetOrder;
  }
  
  /**
   * Compares the target nodes of given edges.
   */
  public int compare(Object a, Object b) {
    // Ascending by the int targetOrder holds for each edge; the order depends only on targetOrder.
    return NumericComparator.compare(targetOrder.getInt(a), targetOrder.getInt(b));
  }
}
