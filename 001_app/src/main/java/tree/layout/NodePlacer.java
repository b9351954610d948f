package tree.layout;

import app.reflect.ValueReader;
import graph.base.Node;
import graph.base.NodeRealizer;
import graph.layout.DvsContext;

/**
 * Arranges the subtrees of a node's children below the node, each in its own way.
 */
interface NodePlacer {
  /**
   * Fixes what the placer needs before the subtree of startNode is placed.
   */
  PlacementRecord createPlacement(LayoutOptions options, DvsContext layout, Node startNode);

  /**
   * Places the subtrees of the children of currentNode relative to it and returns the shape of
   * its subtree.
   *
   * @param sourcesAccess the size of each node in cells of the layout grid (a graph.geom.Size)
   * @param targetsAccess the shape (an EdgeRoute) of the subtree at the target of each edge from
   *     a node to its child in the tree; null for every other edge
   * @param sourceConnector the connector at which the edge from the parent leaves the parent
   */
  EdgeRoute routeEdge(ValueReader sourcesAccess, ValueReader targetsAccess, DvsContext layout,
      Node currentNode, byte sourceConnector);

  /**
   * Puts the node into the cell that the layout gave it.
   */
  void placeNode(Node node, NodeRealizer realizer);
}
