package app.layout.hierarchy;

import app.geom.Location;
import app.layout.DvsContext;
import app.layout.PortGroupKeys;
import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.Record;
import app.reflect.ValueReader;
import app.util.NumericComparator;
import graph.base.Node;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Puts the edges of a drawn graph in the order of their ends, and its nodes in the order of their
 * places.
 * <p>
 * The nodes are ranked by their centers, row by row from the top and from left to right within a
 * row. The port of an edge at its source is ranked by the x of the first point of its path, and at
 * its target by the x of the last; edges whose ports share an x share a rank. The groups of the
 * edges at their sources and targets come from the graph's providers under
 * {@link PortGroupKeys#SOURCE_GROUP_KEY} and {@link PortGroupKeys#TARGET_GROUP_KEY}; an edge
 * without a group there, or with one of 0 or less, is ungrouped. The ranks and groups are taken
 * when the sorter is made, for the graph as it is then.
 * </p>
 */
class EdgeSorter {

  // the rank of each node, by node index
  int[] nodeRank;

  // the rank of each edge's port at its source and at its target, by edge index
  int[] sourceRank;
  int[] targetRank;

  // the group of each edge at its source and at its target, by edge index
  int[] sourceGroup;
  int[] targetGroup;

  // the x of each node's center, by node index
  private double[] nodePositions;

  EdgeSorter(DvsContext graph) {
    Record[] nodes = graph.nodeArray();
    final Location[] centers = new Location[nodes.length];
    nodePositions = new double[nodes.length];
    for (int i = 0; i < nodes.length; i++) {
      centers[i] = graph.getCenter(nodes[i]);
      nodePositions[i] = centers[i].x();
    }
    nodeRank = rank(nodes.length, new Comparator() {
      public int compare(Object a, Object b) {
        Location ca = centers[((Integer) a).intValue()];
        Location cb = centers[((Integer) b).intValue()];
        int byRow = NumericComparator.compare(ca.y(), cb.y());
        return byRow != 0 ? byRow : NumericComparator.compare(ca.x(), cb.x());
      }
    });

    int edgeCount = graph.edgeCount();
    final double[] sourceX = new double[edgeCount];
    final double[] targetX = new double[edgeCount];
    sourceGroup = new int[edgeCount];
    targetGroup = new int[edgeCount];
    ValueReader sourceGroups = graph.getDataProvider(PortGroupKeys.SOURCE_GROUP_KEY);
    ValueReader targetGroups = graph.getDataProvider(PortGroupKeys.TARGET_GROUP_KEY);
    for (Cursor2 c = graph.edgeCursor(); c.valid(); c.next()) {
      Edge e = c.current();
      Location[] path = graph.getPath(e).getPoints();
      sourceX[e.index()] = path[0].x();
      targetX[e.index()] = path[path.length - 1].x();
      sourceGroup[e.index()] = sourceGroups != null ? sourceGroups.getInt(e) : 0;
      targetGroup[e.index()] = targetGroups != null ? targetGroups.getInt(e) : 0;
    }
    sourceRank = rank(edgeCount, byValue(sourceX));
    targetRank = rank(edgeCount, byValue(targetX));
  }

  static double[] getNodePositions(EdgeSorter sorter) {
    return sorter.nodePositions;
  }

  /**
   * Sorts the edges by their sources first: the source node, the port there and the group there,
   * then the target node, its port and its group. Grouped edges come before ungrouped ones at the
   * same port, so that the edges of a group stay together.
   */
  void sortBySource(Edge[] edges) {
    NumericComparator.sort(edges, new EdgeOrderComparator(this));
  }

  /**
   * Sorts the edges by their targets first, then by their sources, as sortBySource does the other
   * way round.
   */
  void sortByTarget(Edge[] edges) {
    NumericComparator.sort(edges, new PositionComparator(this));
  }

  /**
   * Sorts the edges from left to right by the whole units of their sources' x; edges whose sources
   * lie within one unit keep their order.
   */
  void sortBySourcePosition(Edge[] edges) {
    NumericComparator.sort(edges, new EdgeIndexComparator(this));
  }

  /**
   * Sorts the nodes from left to right by their centers; nodes of one x keep their order.
   */
  void sortNodes(Node[] nodes) {
    NumericComparator.sort(nodes, new NodeIndexComparator(this));
  }

  private static Comparator byValue(final double[] values) {
    return new Comparator() {
      public int compare(Object a, Object b) {
        return NumericComparator.compare(values[((Integer) a).intValue()], values[((Integer) b).intValue()]);
      }
    };
  }

  /**
   * The rank of each of the indices 0 to count - 1 in the order of the comparator, equal ones
   * sharing a rank: for values 5, 2, 5, 7 the ranks 1, 0, 1, 2.
   */
  private static int[] rank(int count, Comparator order) {
    Integer[] indices = new Integer[count];
    for (int i = 0; i < count; i++) {
      indices[i] = Integer.valueOf(i);
    }
    Arrays.sort(indices, order);
    int[] ranks = new int[count];
    int r = 0;
    for (int i = 0; i < count; i++) {
      if (i > 0 && order.compare(indices[i - 1], indices[i]) != 0) {
        r++;
      }
      ranks[indices[i].intValue()] = r;
    }
    return ranks;
  }
}
