package tree.layout;

import graph.base.Node;
import graph.base.NodeRealizer;

/**
 * Places the children's subtrees side by side below the node, as close as they allow, and the
 * node above its first child, left-aligned in its cell.
 */
class LeftPlacer extends AbstractNodePlacer {
  LeftPlacer() {
    super(new PlacerConfig(PlacerFactory.KIND_SIMPLE));
  }

  protected SubtreeResult placeSubtree(final Node node, final byte direction) {
    final SiblingExtent[] children = childExtents(node, rowsOf(node));
    pack(children, -1);
    return combine(node, children, children.length == 0 ? 0 : children[0].column());
  }

  /**
   * Puts the node at the left side of its cell, vertically centred.
   */
  public void placeNode(final Node node, final NodeRealizer realizer) {
    realizer.setLocation(realizer.getCellX(),
        realizer.getCellY() + (realizer.getCellHeight() - realizer.getHeight()) / 2);
  }
}
