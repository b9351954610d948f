package tree.layout;

import graph.base.Node;

/**
 * What a node placer fixes for a node before the node's subtree is placed: the connector at
 * which the edges to the node's children leave it (one of the CONNECTOR_XXX constants of
 * AbstractNodePlacer), and the kind of the placer (one of the KIND_XXX constants of
 * PlacerFactory).
 */
class PlacementRecord {
  private final Node node;
  private final byte connector;
  private final int kind;

  PlacementRecord(final Node node, final byte connector, final int kind) {
    this.node = node;
    this.connector = connector;
    this.kind = kind;
  }

  Node getNode() {
    return node;
  }

  byte getConnector() {
    return connector;
  }

  int getKind() {
    return kind;
  }
}
