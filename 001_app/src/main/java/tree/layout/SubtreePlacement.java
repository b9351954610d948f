package tree.layout;

import graph.base.Node;
import graph.layout.DvsContext;

/**
 * The placement that a wrapped placer made for a node, under the kind of its wrapper. Without a
 * placement of its own the node's children leave it below.
 */
class SubtreePlacement extends PlacementRecord {
  SubtreePlacement(final WrappedNodePlacer placer, final PlacementRecord wrapped,
      final LayoutOptions options, final DvsContext layout, final Node startNode, final int kind) {
    super(startNode,
        wrapped == null ? AbstractNodePlacer.CONNECTOR_BELOW : wrapped.getConnector(), kind);
    if (wrapped != null && wrapped.getNode() != startNode) {
      throw new IllegalArgumentException("The wrapped placer made the placement of another node");
    }
  }
}
