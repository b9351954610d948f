package tree.layout;

import graph.base.Node;

/**
 * Places the children's subtrees one below the other, right of the node, so that the subtree
 * is no wider than the widest of them and a column; the edges to the children run down from the
 * node and enter each child at its left side.
 */
class CompactPlacer extends AbstractNodePlacer {
  CompactPlacer() {
    super(new PlacerConfig(PlacerFactory.KIND_CUSTOM));
  }

  protected byte getChildConnector(final Node parent) {
    return CONNECTOR_SIDE;
  }

  protected SubtreeResult placeSubtree(final Node node, final byte direction) {
    final SiblingExtent[] children = childExtents(node, rowsOf(node));
    final int width = (int) getNodeShape(node).width;
    int row = rowsOf(node);
    for (int i = 0; i < children.length; i++) {
      children[i].levelGap = row;
      children[i].place(width + (int) children[i].leftExtent);
      row += children[i].shape.getHeight();
    }
    return combine(node, children, 0);
  }
}
