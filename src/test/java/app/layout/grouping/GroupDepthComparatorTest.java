/*
 * Sorts four nodes with a GroupDepthComparator that treats a and b as grouped: a grouped node is
 * placed by the depth in its GroupInfo, any other by the rank registered under the given-layers
 * key, and a tie falls to the depths map.
 */
package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.layout.DvsContext;
import app.layout.hierarchy.GivenLayersLayerer;
import app.reflect.NodeDoubleMap;
import graph.base.Node;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/**
 * The comparator that orders the nodes of a grouped layering by group depth or rank.
 */
class GroupDepthComparatorTest {
  private final DvsContext graph = new DvsContext();
  private final NodeDoubleMap ranks = graph.createNodeMap(), infos = graph.createNodeMap(),
      depths = graph.createNodeMap();
  private final Node a = graph.createNode(), b = graph.createNode(), c = graph.createNode(),
      d = graph.createNode();

  private GroupDepthComparator order() {
    graph.addDataProvider(GivenLayersLayerer.layerIdKey, ranks);
    return new GroupDepthComparator(new GroupingLayouter(), n -> n == a || n == b, infos, graph,
        depths);
  }

  @Test
  void groupedNodesCountByTheirGroupDepthOthersByTheirRankAndTiesByGroupingDepth() {
    infos.set(a, new GroupInfo(2));
    infos.set(b, new GroupInfo(0));
    ranks.setInt(a, 0); // not read: a is grouped
    ranks.setInt(c, 1);
    ranks.setInt(d, 2);
    depths.setInt(a, 0);
    depths.setInt(d, 1);
    Object[] nodes = {a, b, c, d};
    Arrays.sort(nodes, order());
    // b counts 0, c 1, a 2 and d 2; the tie between a and d goes to their depths, 0 before 1.
    assertArrayEquals(new Object[] {b, c, a, d}, nodes);
  }

  @Test
  void aGroupedNodeNeedsItsGroupInfo() {
    // a is grouped but has no GroupInfo in infos.
    assertThrows(NullPointerException.class, () -> order().compare(a, c));
  }
}
