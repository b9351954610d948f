package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.layout.DvsContext;
import app.reflect.Edge;
import graph.base.Node;
import java.util.Comparator;
import org.junit.jupiter.api.Test;

/**
 * The order of edges by their sources, where an edge from a dummy source (negative rank) is placed
 * by the edge beside it at that source.
 */
class EdgeOrderComparatorTest {
  private final DvsContext graph = new DvsContext();
  private final Node u = graph.createNode(), v = graph.createNode(), w = graph.createNode(),
      s = graph.createNode(), d = graph.createNode(), d2 = graph.createNode();
  private final Edge du = graph.createEdge(d, u), dv = graph.createEdge(d, v), sw = graph.createEdge(s, w),
      d2w = graph.createEdge(d2, w), d2u = graph.createEdge(d2, u);
  // positions: u 0, v 1, w 2, s 3; the dummies d and d2 have a negative rank
  private final int[] ranks = {0, 1, 2, 3, -1, -1};
  private final Comparator byRank = (a, b) -> Integer.compare(ranks[((Node) a).index()], ranks[((Node) b).index()]);
  private final Comparator none = (a, b) -> 0;
  private final Comparator byIndexDown = (a, b) -> Integer.compare(((Edge) b).index(), ((Edge) a).index());

  @Test
  void edgesAreOrderedBySourceOrByWhereTheEdgeBesideThemLeads() {
    EdgeOrderComparator order = new EdgeOrderComparator(ranks, byRank, none, byIndexDown);
    // same source: the edge order gives 0, so the tie breaker decides
    assertTrue(order.compare(du, dv) > 0);
    // du's neighbour dv leads to v, after du's own target u
    assertTrue(order.compare(du, sw) > 0);
    assertTrue(order.compare(sw, du) < 0);
    // dv's neighbour du leads to u, before v
    assertTrue(order.compare(dv, sw) < 0);
    assertTrue(order.compare(sw, sw) == 0);

    // both from dummies: d2w points back (its neighbour leads to u), du points forward
    assertEquals(1, order.compare(du, d2w));
    assertEquals(-1, order.compare(d2w, du));
    // both point forward: the edge whose neighbour leads further (d2u to w) sorts first
    assertTrue(order.compare(du, d2u) > 0);
    assertEquals(-1, order.compare(dv, d2u));
  }
}
