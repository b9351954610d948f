package tree.layout;

import graph.base.Node;
import graph.base.NodeRealizer;

/**
 * Places the children's subtrees side by side below the node, as close as they allow, and the
 * node above its last child, right-aligned in its cell.
 */
class RightPlacer extends AbstractNodePlacer {
  RightPlacer() {
    super(new PlacerConfig(PlacerFactory.KIND_SUBTREE));
  }

  protected SubtreeResult placeSubtree(final Node node, final byte direction) {
    final SiblingExtent[] children = childExtents(node, rowsOf(node));
    pack(children, -1);
    return combine(node, children,
        children.length == 0 ? 0 : children[children.length - 1].column());
  }

  /**
   * Puts the node at the right side of its cell, vertically centred.
   */
  public void placeNode(final Node node, final NodeRealizer realizer) {
    realizer.setLocation(realizer.getCellX() + realizer.getCellWidth() - realizer.getWidth(),
        realizer.getCellY() + (realizer.getCellHeight() - realizer.getHeight()) / 2);
  }
}
