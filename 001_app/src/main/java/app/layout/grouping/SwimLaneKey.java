package app.layout.grouping;

/**
 * Stands for a group of nodes while the nodes of a layer are put in order: the index of the group,
 * whose lanes run from its first to its last lane, and the weight that places it among the nodes.
 */
final class SwimLaneKey {
  int group;
  float weight;

  static float weightOf(SwimLaneKey key) {
    return key.weight;
  }
}
