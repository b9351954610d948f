/*
 * Mutable per-node record of layer, position, weight, size, flags and visit state, keyed by a
 * fixed index.
 */
package app.layout.hierarchy;

final class NodeData {
  final int nodeIndex;
  byte flags;
  int layer;
  double weight;
  int position;
  int size;
  boolean visited;

  NodeData(int nodeIndex) {
    this.nodeIndex = nodeIndex;
  }
}
