package tree.layout;

import graph.base.Node;

/**
 * Places the children's roots side by side below the node at equal distances, as small as the
 * subtrees allow, and the node exactly above their middle.
 */
class SymmetricPlacer extends AbstractNodePlacer {
  SymmetricPlacer() {
    super(new PlacerConfig(PlacerFactory.KIND_COMPACT));
  }

  protected SubtreeResult placeSubtree(final Node node, final byte direction) {
    final SiblingExtent[] children = childExtents(node, rowsOf(node));
    if (children.length == 0) {
      return combine(node, children, 0);
    }
    // the distance must keep every child right of each sibling before it
    int distance = 1;
    for (int i = 1; i < children.length; i++) {
      int steps = 1;
      for (SiblingExtent s = children[i].leftSibling; s != null;
          s = s.leftSibling, steps++) {
        final int need = distance(s.shape, children[i].shape);
        if (need != Integer.MIN_VALUE) {
          distance = Math.max(distance, (need + steps - 1) / steps);
        }
      }
    }
    // an odd span has no middle column
    if ((children.length - 1) * distance % 2 != 0) {
      distance++;
    }
    for (int i = 0; i < children.length; i++) {
      children[i].place(i * distance);
    }
    return combine(node, children, (children.length - 1) * distance / 2);
  }
}
