package app.layout.grouping;

import app.layout.BendPoint;
import app.reflect.Edge;
import app.reflect.ValueReader;

/**
 * The owner of edit items: it assigns each item's key a weight, which its items are put in order by.
 */
class ItemEditorBase {
  private final ValueReader weights;

  ItemEditorBase(ValueReader weights) {
    this.weights = weights;
  }

  /**
   * The weight that the owner assigns to the key.
   */
  static double weightOf(ItemEditorBase owner, Object key) {
    return owner.weights.getDouble(key);
  }

  /**
   * Whether the edge runs against the layering, so that its bend turns up where it would turn down.
   */
  static boolean isFlipped(NodeWrapper wrapper, ItemEditorBase owner, Edge edge, BendPoint bend) {
    return wrapper.getEdgeData(edge).isFlipped();
  }
}
