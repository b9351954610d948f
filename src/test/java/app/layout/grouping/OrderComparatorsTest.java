package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.layout.DvsContext;
import app.layout.hierarchy.GivenLayersLayerer;
import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import graph.base.EdgeMap;
import graph.base.Node;
import graph.util.DoubleMapFactory;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/**
 * The comparators that put nodes, edges and cost entries of the layered layout in order.
 */
class OrderComparatorsTest {
  private final DvsContext graph = new DvsContext();
  private final Node a = graph.createNode(), b = graph.createNode(), c = graph.createNode();

  private Object[] sorted(java.util.Comparator order, Object... items) {
    Object[] copy = items.clone();
    Arrays.sort(copy, order);
    return copy;
  }

  @Test
  void nodesSortByTheirRankWithANegativeRankCountingAsItsMirror() {
    // -1 counts as 0 and -3 as 2, so c ties with a
    IndexComparator byRank = new IndexComparator(new int[] {2, -1, -3});
    assertArrayEquals(new Object[] {b, a, c}, sorted(byRank, a, b, c));
    assertEquals(0, byRank.compare(a, c));
  }

  @Test
  void nodesWithMorePortsComeFirst() {
    PortComparator byPorts = new PortComparator(new NodePortOrder(), new int[] {1, 5, 3});
    assertArrayEquals(new Object[] {b, c, a}, sorted(byPorts, a, b, c));
  }

  @Test
  void nodesAndEdgesSortByTheOrderStoredForThem() {
    NodeDoubleMap nodeOrder = graph.createNodeMap();
    nodeOrder.setInt(a, 7);
    nodeOrder.setInt(b, -2);
    nodeOrder.setInt(c, 7);
    assertArrayEquals(new Object[] {b, a, c},
        sorted(new IntOrderComparator(new EdgeOrderer(null), nodeOrder), a, b, c));
    assertArrayEquals(new Object[] {b, a, c},
        sorted(new LayerComparator(new LaneContext(), nodeOrder), a, b, c));

    Edge ab = graph.createEdge(a, b), bc = graph.createEdge(b, c);
    EdgeMap edgeOrder = DoubleMapFactory.createEdgeMap();
    edgeOrder.setInt(ab, 4);
    edgeOrder.setInt(bc, 1);
    assertArrayEquals(new Object[] {bc, ab},
        sorted(new TargetOrderComparator(new EdgeOrderer(null), edgeOrder), ab, bc));
  }

  @Test
  void entriesWithLargerKeysComeFirst() {
    KeyedEntry one = () -> 1, five = () -> 5, three = () -> 3;
    assertArrayEquals(new Object[] {five, three, one},
        sorted(new DescendingComparator(new LaneContext(), null), one, five, three));
  }

  @Test
  void nodesInAnExpandedGroupSortByTheFolderCenterAgainstNodesOutside() {
    // a and b lie in the group, whose folder stands at x 100; the nodes have the same size
    graph.setLocation(a, 300, 0);
    graph.setLocation(b, 20, 0);
    graph.setLocation(c, 60, 0);
    NodeDoubleMap inGroup = graph.createNodeMap();
    inGroup.setBool(a, true);
    inGroup.setBool(b, true);
    FolderSideComparator bySide = new FolderSideComparator(new FolderEdgeSorter(), inGroup, graph, 100);
    assertEquals(1, bySide.compare(a, c));
    assertEquals(1, bySide.compare(b, c));
    assertEquals(-1, bySide.compare(c, b));
    assertEquals(-1, bySide.compare(b, a));
  }

  private static SwimLaneKey group(int group, float weight) {
    SwimLaneKey key = new SwimLaneKey();
    key.group = group;
    key.weight = weight;
    return key;
  }

  @Test
  void nodesAndGroupsSortByTheirLanesAndOverlappingOnesTie() {
    // a, b and c stand in lanes 0, 3 and 4; group 0 spans lanes 2 to 4, group 1 lanes 4 to 6,
    // group 2 lanes 3 to 5 and group 3 only lane 3
    SwimLaneComparator byLane = new SwimLaneComparator(new GivenLayersLayerer(), new int[] {0, 3, 4},
        new int[] {2, 4, 3, 3}, new int[] {4, 6, 5, 3});
    SwimLaneKey g0 = group(0, 0), g1 = group(1, 0), g2 = group(2, 0), g3 = group(3, 0);
    assertEquals(-1, byLane.compare(a, b));
    assertEquals(0, byLane.compare(b, g0));
    // a node on the first or last lane of a group comes before or after it
    assertEquals(-1, byLane.compare(b, g2));
    assertEquals(1, byLane.compare(c, g0));
    assertEquals(1, byLane.compare(g1, a));
    // groups that only share a lane follow each other, groups that overlap further tie
    assertEquals(-1, byLane.compare(g0, g1));
    assertEquals(0, byLane.compare(g0, g2));
    // a group of one lane counts as a node in that lane
    assertEquals(0, byLane.compare(g3, b));
  }

  @Test
  void nodesAndGroupsSortByTheirWeight() {
    WeightComparator byWeight = new WeightComparator(null, new float[] {2f, 0.5f, Float.NaN});
    SwimLaneKey g = group(0, 1f);
    assertArrayEquals(new Object[] {b, g, a}, sorted(byWeight, a, g, b));
    assertEquals(0, byWeight.compare(c, g));
  }

  @Test
  void costEntriesSortByCostAlone() {
    CostEntry cheap = new CostEntry(1.5, CostEntry.KIND_RIGHT, null);
    CostEntry dear = new CostEntry(4, CostEntry.KIND_LEFT, new CostPayload());
    CostEntry same = new CostEntry(4, CostEntry.KIND_RIGHT, null);
    assertArrayEquals(new Object[] {cheap, dear}, sorted(null, dear, cheap));
    assertEquals(0, dear.compareTo(same));
    assertTrue(dear.isLeft());
    assertFalse(cheap.isLeft());
    // NaN is neither below nor above any cost
    assertEquals(0, new CostEntry(Double.NaN, CostEntry.KIND_LEFT, null).compareTo(cheap));
  }
}
