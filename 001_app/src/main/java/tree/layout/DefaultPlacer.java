package tree.layout;

import graph.base.Node;

/**
 * Places the children's subtrees side by side below the node, as close as they allow, and the
 * node above the middle between its first and its last child.
 */
class DefaultPlacer extends AbstractNodePlacer {
  DefaultPlacer() {
    super(new PlacerConfig(PlacerFactory.KIND_DEFAULT));
  }

  protected SubtreeResult placeSubtree(final Node node, final byte direction) {
    final SiblingExtent[] children = childExtents(node, rowsOf(node));
    pack(children, -1);
    final int column = children.length == 0 ? 0
        : Math.floorDiv(children[0].column() + children[children.length - 1].column(), 2);
    return combine(node, children, column);
  }
}
