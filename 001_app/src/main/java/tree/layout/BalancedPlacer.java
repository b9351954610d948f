package tree.layout;

import graph.base.Node;

/**
 * Splits the children into a left and a right group whose subtrees are about equally wide, places
 * the subtrees side by side below the node with one free column between the two groups, and
 * the node above the middle between the last child of the left group and the first of the
 * right group.
 */
class BalancedPlacer extends AbstractNodePlacer {
  BalancedPlacer() {
    super(new PlacerConfig(PlacerFactory.KIND_SYMMETRIC));
  }

  protected SubtreeResult placeSubtree(final Node node, final byte direction) {
    final SiblingExtent[] children = childExtents(node, rowsOf(node));
    if (children.length < 2) {
      pack(children, -1);
      return combine(node, children, children.length == 0 ? 0 : children[0].column());
    }
    double total = 0;
    for (int i = 0; i < children.length; i++) {
      total += children[i].getTotalExtent();
    }
    // the right group starts at the child that brings the left group nearest to half the width,
    // and each group keeps at least one child
    int split = 1;
    double left = children[0].getTotalExtent();
    while (split < children.length - 1
        && Math.abs(total - 2 * (left + children[split].getTotalExtent()))
        < Math.abs(total - 2 * left)) {
      left += children[split].getTotalExtent();
      split++;
    }
    pack(children, split);
    return combine(node, children,
        Math.floorDiv(children[split - 1].column() + children[split].column(), 2));
  }
}
