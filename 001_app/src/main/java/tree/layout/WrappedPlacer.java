package tree.layout;

import app.reflect.ValueReader;
import graph.base.Node;
import graph.base.NodeRealizer;
import graph.layout.DvsContext;

/**
 * A node placer of the user's own, which the tree layout runs through a WrappedNodePlacer.
 */
interface WrappedPlacer {
  void placeNode(Node node, NodeRealizer realizer);

  EdgeRoute routeEdge(ValueReader sourcesAccess, ValueReader targetsAccess, DvsContext layout,
      Node currentNode, byte sourceConnector);

  /**
   * The placement of startNode, or null for children that leave it below.
   */
  PlacementRecord createPlacement(LayoutOptions options, DvsContext layout, Node startNode);
}
