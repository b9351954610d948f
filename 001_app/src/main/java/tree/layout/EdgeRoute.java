package tree.layout;

import graph.base.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * The shape of a placed subtree in the cells of the layout grid: its left and right profile,
 * counted from the top row of its root and relative to the root's left column, and the offset of
 * each child's root from the subtree's root, along which the edges to the children are routed.
 */
class EdgeRoute {
  private final OffsetProfile left;
  private final OffsetProfile right;
  private final Map childOffsets = new HashMap();

  EdgeRoute(final OffsetProfile left, final OffsetProfile right) {
    if (left.size() != right.size()) {
      throw new IllegalArgumentException(
          "profiles of " + left.size() + " and " + right.size() + " rows");
    }
    this.left = left;
    this.right = right;
  }

  OffsetProfile getLeft() {
    return left;
  }

  OffsetProfile getRight() {
    return right;
  }

  /**
   * The number of rows of the subtree.
   */
  int getHeight() {
    return left.size();
  }

  /**
   * Puts the child's root dx columns right of and dy rows below the subtree's root.
   */
  void setChildOffset(final Node child, final int dx, final int dy) {
    childOffsets.put(child, new int[]{dx, dy});
  }

  /**
   * The columns and rows from the subtree's root to the child's root, or null if the child was
   * not placed.
   */
  int[] getChildOffset(final Node child) {
    return (int[]) childOffsets.get(child);
  }

  /**
   * The leftmost column of the subtree, relative to its root.
   */
  int minLeft() {
    int min = 0;
    for (int row = 0; row < left.size(); row++) {
      if (left.get(row) != OffsetProfile.UNDEFINED) {
        min = Math.min(min, left.get(row));
      }
    }
    return min;
  }

  /**
   * The rightmost column of the subtree, relative to its root.
   */
  int maxRight() {
    int max = 0;
    for (int row = 0; row < right.size(); row++) {
      if (right.get(row) != OffsetProfile.UNDEFINED) {
        max = Math.max(max, right.get(row));
      }
    }
    return max;
  }
}
