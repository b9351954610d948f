/*
 * Checks the shortest-path routines on one small directed graph with the routes a→b→d, a→c→d and
 * a→d. Each cost array lines up with the order in which the edges are created. JUnit builds a
 * fresh instance for each test, so edges added in one test do not reach another. Distance arrays
 * are indexed by node index and filled in place, and several tests assert the edge count
 * afterwards to show that the routines leave the graph's edges as they were.
 */
package graph.paths;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Edge;
import app.reflect.NodeList;
import graph.base.EdgeMap;
import graph.base.Graph;
import graph.base.Node;
import graph.base.PathSet;
import graph.util.DoubleMapFactory;
import org.junit.jupiter.api.Test;

class ShortestPathsTest {
  private final Graph graph = new Graph();
  private final Node a = graph.createNode(), b = graph.createNode(), c = graph.createNode(), d = graph.createNode();
  private final Edge ab = graph.createEdge(a, b), bd = graph.createEdge(b, d), ac = graph.createEdge(a, c),
      cd = graph.createEdge(c, d), ad = graph.createEdge(a, d);
  /**
   * Costs in edge-creation order: ab 1, bd 1, ac 2, cd 2, ad 5.
   */
  private final double[] cost = {1, 1, 2, 2, 5};

  @Test
  void theCheapestWayFromASourceIsFoundAlongTheEdgesOrBothWays() {
    double[] dist = new double[4];
    Edge[] pred = new Edge[4];
    ShortestPaths.dijkstraWithPredecessors(graph, a, true, cost, dist, pred);
    // From a, d costs 2 through b, which is cheaper than 4 through c or 5 along ad, so pred[d] is
    // bd.
    assertArrayEquals(new double[] {0, 1, 2, 2}, dist);
    assertEquals(bd, pred[d.index()]);
    // The path comes back as its edges, listed from the target back to the source.
    assertArrayEquals(new Object[] {bd, ab}, ShortestPaths.bidirectional(graph, a, d, true, cost).toNodeArray());
    ShortestPaths.dijkstra(graph, d, true, cost, dist);
    // With directed edges nothing leads from d back to a, so a stays unreachable at infinity.
    assertEquals(Double.POSITIVE_INFINITY, dist[a.index()]);
    ShortestPaths.uniform(graph, d, false, dist);
    // Undirected, and with each edge counted as 1, a, b and c are each one edge from d.
    assertArrayEquals(new double[] {1, 1, 1, 0}, dist);
  }

  @Test
  void negativeCostsAreTakenAndANegativeCycleIsReported() {
    Edge cb = graph.createEdge(c, b);
    // The sixth cost, -3, belongs to cb and makes c→b the cheap way to b: 2 - 3 = -1 beats ab's 1,
    // and d follows at -1 + 1 = 0.
    double[] withNegative = {1, 1, 2, 2, 5, -3};
    double[] dist = new double[4];
    assertTrue(ShortestPaths.singleSource(graph, a, true, withNegative, dist));
    assertArrayEquals(new double[] {0, -1, 2, 0}, dist);
    assertTrue(ShortestPaths.bellmanFord(graph, a, true, withNegative, dist));
    assertArrayEquals(new double[] {0, -1, 2, 0}, dist);

    double[][] all = new double[4][4];
    assertTrue(ShortestPaths.allPairs(graph, true, withNegative, all));
    assertArrayEquals(new double[] {0, -1, 2, 0}, all[a.index()]);
    // From c, a cannot be reached, b costs -3 and d costs -3 + 1 = -2.
    assertArrayEquals(new double[] {Double.POSITIVE_INFINITY, -3, 0, -2}, all[c.index()]);
    assertEquals(4, graph.nodeCount());
    assertEquals(6, graph.arcCount());

    graph.createEdge(b, c);
    // The new edge bc, at cost 1, closes the cycle b→c→b with a total of 1 - 3 = -2, so both
    // routines report false.
    assertFalse(ShortestPaths.singleSource(graph, a, true, new double[] {1, 1, 2, 2, 5, -3, 1}, dist));
    assertFalse(ShortestPaths.allPairs(graph, true, new double[] {1, 1, 2, 2, 5, -3, 1}, all));
    assertEquals(7, graph.arcCount());
  }

  @Test
  void kPathsComeCheapestFirstAndTwoEdgeDisjointPathsShareNoEdge() {
    EdgeMap costs = DoubleMapFactory.createEdgeMap();
    for (int i = 0; i < cost.length; i++) {
      costs.setDouble(new Edge[] {ab, bd, ac, cd, ad}[i], cost[i]);
    }
    // Five paths are asked for, but only three simple a–d paths exist; they come cheapest first at
    // costs 2, 4 and 5, each listed from source to target.
    PathSet paths = ShortestPaths.kShortestPaths(graph, costs, a, d, 5);
    assertEquals(3, paths.size());
    Object[] found = paths.toArray(new Object[3]);
    assertArrayEquals(new Object[] {ab, bd}, ((NodeList) found[0]).toNodeArray());
    assertArrayEquals(new Object[] {ac, cd}, ((NodeList) found[1]).toNodeArray());
    assertArrayEquals(new Object[] {ad}, ((NodeList) found[2]).toNodeArray());

    // The cheapest pair of edge-disjoint paths takes both two-edge routes, 2 + 4 = 6, rather than
    // ad, which would give 2 + 5 = 7; each path is listed from target to source.
    NodeList[] disjoint = ShortestPaths.edgeDisjointPaths(graph, a, d, true, costs);
    assertArrayEquals(new Object[] {cd, ac}, disjoint[0].toNodeArray());
    assertArrayEquals(new Object[] {bd, ab}, disjoint[1].toNodeArray());
    // With directed edges there is no path from d to a, so the result is null.
    assertNull(ShortestPaths.edgeDisjointPaths(graph, d, a, true, costs));
    assertEquals(5, graph.arcCount());
  }

  @Test
  void onlyTheEdgesOfShortestPathsAreMarked() {
    EdgeMap marked = DoubleMapFactory.createEdgeMap();
    // No cost is passed here, and only ad, the single one-edge route, is marked; the two-edge
    // routes through b and c are not.
    ShortestPaths.markShortestPathEdges(graph, a, d, true, marked);
    assertTrue(marked.getBool(ad));
    assertFalse(marked.getBool(ab) || marked.getBool(bd) || marked.getBool(ac) || marked.getBool(cd));
  }
}
