package tree.layout;

import graph.base.Node;

/**
 * Places the children's subtrees side by side below the node, as close as they allow, and the
 * node above the middle of the columns that they cover together.
 */
class CenterPlacer extends AbstractNodePlacer {
  CenterPlacer() {
    super(new PlacerConfig(PlacerFactory.KIND_BALANCED));
  }

  protected SubtreeResult placeSubtree(final Node node, final byte direction) {
    final SiblingExtent[] children = childExtents(node, rowsOf(node));
    pack(children, -1);
    if (children.length == 0) {
      return combine(node, children, 0);
    }
    double min = children[0].minPosition;
    double max = children[0].maxPosition;
    for (int i = 1; i < children.length; i++) {
      min = Math.min(min, children[i].minPosition);
      max = Math.max(max, children[i].maxPosition);
    }
    final int width = (int) getNodeShape(node).width;
    return combine(node, children, (int) Math.floor((min + max - (width - 1)) / 2));
  }
}
