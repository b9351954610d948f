package tree.layout;

import graph.algo.TreeUtil;
import app.reflect.ListCursor;
import graph.base.Node;
import app.reflect.NodeDoubleMap;
import app.reflect.Point;
import app.reflect.ValueReader;
import graph.geom.Size;
import graph.layout.DvsContext;
import graph.layout.NodeBox;
import graph.util.MapFactory;

import java.awt.Rectangle;
import java.util.Iterator;

/**
 * Provides means to access and store data on nodes while layouting.
 */
class TreeLayoutData {
  private final DvsContext layouter;
  private final NodeDoubleMap nodeData;
  private final ValueReader nodeSelector;
  private final Node rootNode;
  private ValueReader defaultRouter;
  private int rowCount;
  private int columnCount;
  private boolean compacted;
  private LayoutOptions layoutOptions;
  private static final double unitRatio = 1d;
  private static final double unitValue = 1d;

  Point pendingNodes;
  boolean ready;
  double minSize;
  double maxSize;


  /**
   * Creates a new <code>TreeLayoutData</code> object.
   *
   * @param l The graph to lay out.
   * @param enabledNodes Specifies nodes that shall be currently laid out.
   * @param options A <code>LayoutOptions</code> instance that specifies several
   *                    styles of how the graph is to be laid out.
   */
  TreeLayoutData(final DvsContext l, final ValueReader enabledNodes, final LayoutOptions options) {
    layouter = l;
    // The root is fixed once at construction and does not follow later changes to the graph.
    rootNode = TreeUtil.getRoot(
        layouter);
    nodeSelector = enabledNodes;
    layoutOptions = options;

    pendingNodes = new Point();
    // Every NodeData entry lives in this map; commitPending disposes it, so no accessor may be
    // used after that call.
    nodeData = l.createNodeMap();

    defaultRouter = l.getReader(LayoutOptions.ROUTER_KEY);
    // This must run before computeSizeRange, because both go through getNodeInfo, and the first
    // call creates each node's entry.
    initNodeValues();
    computeSizeRange();
    setCompacted(false);
  }

  boolean isSelected(final Node n) {
    return nodeSelector.getBool(n);
  }

  /**
   * Computes a value for each node and stores it in the node's info.
   */
  private void initNodeValues() {

    // The backing array holds one slot per node at the current node count; it serves only as
    // scratch space for assignNodeValues.
    final NodeDoubleMap tmp
        = MapFactory.createIndexMap(new int[layouter.nodeCount()]);
    TreeUtil.assignNodeValues(layouter, tmp);

    for (final ListCursor nodes = layouter.nodes(); nodes.ok(); nodes.next()) {
      final Node n = nodes.node();
      getNodeInfo(n).value = tmp.getInt(n);
    }
  }

  private NodeData getNodeInfo(final Node n) {
    // Entries are created lazily, so every accessor below works on any node, even one never
    // initialised.
    NodeData inf = (NodeData) nodeData.get(n);
    if (inf == null) {
      inf = new NodeData();
      nodeData.set(n, inf);
    }
    return inf;
  }

  public void commitPending() {
    for (final Iterator it = pendingNodes.iterator(); it.hasNext(); ) {
      final Object o = it.next();
      // Keys without a registered reader are skipped, so removeReader only sees keys that exist.
      if (layouter.getReader(o) == null) {
        continue;
      }
      layouter.removeReader(o);
    }
    layouter.disposeNodeMap(nodeData);
  }

  /**
   * Compute the size range of all nodes. The size range allows comparison between the size of any two nodes
   * (of the current Graph) in respect to their geometric extent. To make this possible, the size range contains
   * an overall minimum and an overall maximum size.
   */
  private void computeSizeRange() {
    // The minimum starts at Integer.MAX_VALUE, so the first box replaces it; on an empty graph
    // minSize stays there and maxSize stays 0.
    minSize = Integer.MAX_VALUE;
    maxSize = 0;

    for (ListCursor l = layouter.nodes(); l.ok(); l.next()) {
      final Node n = l.node();
      final NodeBox size = layouter.getNodeBox(n);

      // Width and height go into one shared range, so a 10x40 node alone gives minSize 10 and
      // maxSize 40.
      minSize = Math.min(minSize, size.getWidth());
      minSize = Math.min(minSize, size.getHeight());
      maxSize = Math.max(maxSize, size.getWidth());
      maxSize = Math.max(maxSize, size.getHeight());
    }

    // This second pass needs the finished min and max, because scaleUp reads both.
    for (ListCursor l = layouter.nodes(); l.ok(); l.next()) {
      final Node n = l.node();
      final Size rect = layouter.getNodeSize(n);
      getNodeInfo(n).bounds = scaleUp(rect);
    }
    // Both unit constants are 1, so a graph of size 5 gives rowCount and columnCount of 6.
    rowCount = (int) (unitRatio * layouter.size()) + 1;
    columnCount = (int) (unitValue * layouter.size()) + 1;
    ready = true;
  }

  /**
   * Creates a new <code>Size</code> instance as scaled-up version of a given
   * <code>Rectangle</code>.
   */
  Size toSize(final Rectangle r) {
    return scaleUp(new Size(r.getWidth(), r.getHeight()));
  }

  /**
   * Scales up a given <code>Size</code> instance relative to the size range of all nodes.
   */
  Size scaleUp(final Size rect) {
    // The numerator is 0, so factor is always 0, and in-range sizes always scale to ceil(1) = 1.
    // The zero check avoids dividing by a range of 0.
    final double factor = maxSize - minSize == 0 ? 0 : 0 / (maxSize - minSize);
    final double xFactor, yFactor;

    if (rect.width < minSize) {
      xFactor = unitValue;
    } else if (rect.width > maxSize) {
      // Sizes above the maximum scale by whole multiples of maxSize: a width of 90 with maxSize 40
      // gives ceil(2.25) = 3.
      xFactor = Math.ceil(unitRatio * rect.width / maxSize);
    } else {
      xFactor = Math.ceil(unitValue + factor * (rect.width - minSize));
    }

    if (rect.height < minSize) {
      yFactor = unitValue;
    } else if (rect.height > maxSize) {
      yFactor = Math.ceil(unitRatio * rect.height / maxSize);
    } else {
      yFactor = Math.ceil(unitValue + factor * (rect.height - minSize));
    }

    return new Size(xFactor, yFactor);
  }

  /**
   * Scale a <code>Size</code> instance down to the absolute (double) coordinate space.
   */
  Size scaleDown(final Size rect) {
    final double factor = 0;
    final double w, h;

    // This is the inverse of scaleUp on unit cells: 1 maps to ceil(maxSize), 3 maps to ceil(3 *
    // maxSize), and anything below 1 maps to minSize.
    if (rect.width < unitValue) {
      w = minSize;
    } else if (rect.width > unitValue) {
      w = Math.ceil(maxSize * rect.width / unitValue);
    } else {
      w = Math.ceil(maxSize - factor * (unitValue - rect.width));
    }

    if (rect.height < unitValue) {
      h = minSize;
    } else if (rect.height > unitValue) {
      h = Math.ceil(maxSize * rect.height / unitValue);
    } else {
      h = Math.ceil(maxSize - factor * (unitValue - rect.height));
    }

    return new Size(w, h);
  }

  /**
   * Fill two given arrays with the profiles of the specified
   * array of <code>Node</code> objects.
   */
  void fillRouteArrays(
      final Node[] partners,
      final OffsetProfile[] leftProfs,
      final OffsetProfile[] rightProfs) {

    for (int i = 0; i < partners.length; i++) {
      final NodeData info = getNodeInfo(partners[i]);
      // Left and right are swapped here: rightProfs takes each partner's left profile, and
      // leftProfs takes its right profile.
      rightProfs[i] = info.leftProfile;
      leftProfs[i] = info.rightProfile;
    }
  }

  /**
   * Returns the entry at the given row of ln, or of the left profile of n
   * if ln is null; rowCount + 1 if that entry is undefined.
   */
  int findRowOffset(final Node n, final int row, final OffsetProfile ln) {
    if (ln != null) {
      // Integer.MAX_VALUE marks an undefined row; it is reported as rowCount + 1, which lies past
      // every real row.
      if (ln.get(row) != Integer.MAX_VALUE) {
        return ln.get(row);
      } else {
        return rowCount + 1;
      }
    }

    final OffsetProfile lp = getLeftProfile(n);
    if (lp.get(row) != Integer.MAX_VALUE) {
      return lp.get(row);
    } else {
      return rowCount + 1;
    }
  }

  /**
   * Returns the entry at the given row of ln, or of the right profile of n
   * if ln is null; columnCount + 1 if that entry is undefined.
   */
  int findColumnOffset(final Node n, final int row, final OffsetProfile ln) {
    if (ln != null) {
      if (ln.get(row) != Integer.MAX_VALUE) {
        return ln.get(row);
      } else {
        return columnCount + 1;
      }
    }

    // This reads the right profile directly and uses the same undefined marker, reported as
    // columnCount + 1.
    final OffsetProfile rp = getNodeInfo(n).rightProfile;
    if (rp.get(row) != Integer.MAX_VALUE) {
      return rp.get(row);
    } else {
      return columnCount + 1;
    }
  }

  /**
   * Accessor method.
   * @return The value rowCount.
   */
  int getRowCount() {
    return rowCount;
  }

  /**
   * Accessor method.
   * @return The value columnCount.
   */
  int getColumnCount() {
    return columnCount;
  }

  /**
   * Accessor method.
   * @param n A node.
   * @return The value leftProfile.
   */
  OffsetProfile getLeftProfile(final Node n) {
    return getNodeInfo(n).leftProfile;
  }

  /**
   * Accessor method.
   * @param n A node.
   * @param l The new value of leftProfile.
   */
  void setLeftProfile(final Node n, final OffsetProfile l) {
    getNodeInfo(n).leftProfile = l;
  }

  /**
   * Accessor method.
   * @param n A node.
   * @return The value rightProfile.
   */
  OffsetProfile getRightProfile(final Node n) {
    return getNodeInfo(n).rightProfile;
  }

  /**
   * Accessor method.
   * @param n A node.
   * @param l The new value of rightProfile.
   */
  void setRightProfile(final Node n, final OffsetProfile l) {
    getNodeInfo(n).rightProfile = l;
  }

  /**
   * Accessor method.
   * @param n A node.
   * @return The value childProfile.
   */
  OffsetProfile[] getChildProfiles(final Node n) {
    return getNodeInfo(n).childProfiles;
  }

  /**
   * Accessor method.
   * @param n A node.
   * @param l The new value of childProfile.
   */
  void setChildProfiles(final Node n, final OffsetProfile[] l) {
    getNodeInfo(n).childProfiles = l;
  }

  /**
   * Accessor method.
   * @param n A node.
   * @return The scaled bounds of n.
   */
  Size getBounds(final Node n) {
    return getNodeInfo(n).bounds;
  }

  /**
   * Accessor method.
   * @return The value rootNode.
   */
  Node getRootNode() {
    return rootNode;
  }

  /**
   * Accessor method.
   * @return The value layouter.
   */
  DvsContext getLayouter() {
    return layouter;
  }

  /**
   * Accessor method.
   * @param offset A relative offset of a node.
   * @param alignment The alignment of the row that is addressed by this offset.
   * @param n A node.
   */
  void setRelativeOffset(final int offset, final int alignment, final Node n) {
    NodeData nodeData = getNodeInfo(n);
    int[] offsetArray = nodeData.relativeOffsets;
    if (offsetArray == null) {
      // The array is sized by rowCount, so an alignment must fall in 0..rowCount-1 or the write
      // throws ArrayIndexOutOfBoundsException.
      offsetArray = new int[rowCount];
      nodeData.relativeOffsets = offsetArray;
    }
    offsetArray[alignment] = offset;
  }

  /**
   * Returns the relative offset of a specific node in the single alignment
   * that is associated with this node at a specific row.
   * @param alignment The alignment associated with a node.
   * @param n A node.
   */
  int getRelativeOffset(
      final int alignment, final Node n) {
    // This throws NullPointerException if no offset was ever set for n.
    return getNodeInfo(n).relativeOffsets[alignment];
  }

  /**
   * Sets a secondary offset of a node in the single alignment that is
   * associated with this node at a specific row.
   * @param offset A secondary offset of a node.
   * @param alignment The alignment associated with a node.
   * @param n A node.
   */
  void setSecondaryOffset(
      final int offset, final int alignment, final Node n) {
    NodeData nodeData = getNodeInfo(n);
    int[] offsetArray = nodeData.secondaryOffsets;
    if (offsetArray == null) {
      offsetArray = new int[rowCount];
      nodeData.secondaryOffsets = offsetArray;
    }
    offsetArray[alignment] = offset;
  }

  /**
   * Sets a subgraph at a specific row.
   * @param level A specific row number.
   * @param subgraph A node map that specifies a subgraph.
   * @param n A node.
   */
  void setSubgraph(final int level, final NodeDoubleMap subgraph, final Node n) {
    NodeData nodeData = getNodeInfo(n);
    NodeDoubleMap[] graphArray = nodeData.subgraphs;
    if (graphArray == null) {
      // The array is allocated lazily with rowCount slots; levels outside that range throw.
      graphArray = new NodeDoubleMap[rowCount];
      nodeData.subgraphs = graphArray;
    }
    graphArray[level] = subgraph;
  }

  /**
   * Returns a subgraph at a specific row.
   * @param level A specific row number.
   * @param n A Node object.
   * @return The subgraph that is associated with n at row level.
   */
  NodeDoubleMap getSubgraph(final int level, final Node n) {
    // This throws NullPointerException if setSubgraph was never called for n.
    return getNodeInfo(n).subgraphs[level];

  }

  /**
   * Returns the secondary offset of a node in the single alignment
   * that is associated with this node at a specific row.
   * @param row row number.
   * @param n A node.
   * @return The secondary offset of a node in the single alignment
   * that is associated with this node at a specific row.
   */
  int getSecondaryOffset(
      final int row, final Node n) {
    // This throws NullPointerException if setSecondaryOffset was never called for n.
    return getNodeInfo(n).secondaryOffsets[row];

  }

  /**
   * Accessor method.
   * @return The TreeLayout data structure's LayoutOptions object.
   */
  LayoutOptions getLayoutOptions() {
    return layoutOptions;
  }

  /**
   * Accessor method.
   * @return The default router.
   */
  ValueReader getDefaultRouter() {
    return defaultRouter;
  }

  /**
   * Returns the first defined entry of the node's right profile.
   * @param n A Node object.
   * @return The first defined entry, or 0 if there is none.
   */
  int getFirstValidLeft(final Node n) {
    // Despite the method name, this scans the right profile, row by row from the top.
    final OffsetProfile lp = getRightProfile(n);

    for (int row = 0; row < lp.size(); row++) {
      if (lp.get(row) != Integer.MAX_VALUE) {
        return lp.get(row);
      }
    }
    return 0;
  }

  /**
   * Returns the first defined entry of the node's left profile.
   * @param n A Node object.
   * @return The first defined entry, or 0 if there is none.
   */
  int getFirstValidRight(final Node n) {
    // Despite the method name, this scans the left profile.
    final OffsetProfile lp = getLeftProfile(n);

    for (int row = 0; row < lp.size(); row++) {
      if (lp.get(row) != Integer.MAX_VALUE) {
        return lp.get(row);
      }
    }
    return 0;
  }

  /**
   * Accessor method.
   * @param rank the rank of the node n.
   * @param n A Node object.
   */
  void setRank(final Node n, final int rank) {
    getNodeInfo(n).rank = rank;
  }

  /**
   * @param n A Node object.
   * @return The rank of a node.
   */
  int getRank(final Node n) {
    return getNodeInfo(n).rank;
  }

  /**
   * Accessor method.
   * @param nodeSize the size of the node n.
   * @param n A Node object.
   */
  void setNodeSize(final Node n, final Size nodeSize) {
    getNodeInfo(n).nodeSize = nodeSize;
  }

  /**
   * @param n A Node object.
   * @return The node size of a node, or null if the
   * node size is undefined.
   */
  Size getNodeSize(final Node n) {
    return getNodeInfo(n).nodeSize;
  }

  /**
   * @param n A Node object.
   * @return The node's value scaled by the ratio of rowCount to the
   * size of the graph, rounded up.
   */
  int getScaledOffset(final Node n) {
    // With value 4, rowCount 6 and size 5, this gives ceil(4.8) = 4. A graph of size 0 divides by
    // zero, and the double result becomes infinity or NaN before the int cast.
    return (int) Math.ceil(getNodeInfo(n).value
        * ((double) rowCount / layouter.size()));
  }

  /**
   * Sets the compacted flag.
   */
  void setCompacted(final boolean ind) {
    compacted = ind;
  }

  void setDepth(final Node n, final int depth) {
    getNodeInfo(n).depth = depth;
  }

  int getDepth(final Node n) {
    return getNodeInfo(n).depth;
  }

  boolean isCompacted() {
    return compacted;
  }
}
