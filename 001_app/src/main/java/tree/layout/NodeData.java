package tree.layout;

import app.reflect.NodeDoubleMap;
import graph.geom.Size;

/**
 * What the tree layout keeps of one node while it runs.
 */
class NodeData {
  /** the node's depth below the root */
  int value;

  /** the node's size in cells of the layout grid */
  Size bounds;

  OffsetProfile leftProfile;

  OffsetProfile rightProfile;

  OffsetProfile[] childProfiles;

  int[] relativeOffsets;

  int[] secondaryOffsets;

  NodeDoubleMap[] subgraphs;

  int rank;

  Size nodeSize;

  int depth;
}
