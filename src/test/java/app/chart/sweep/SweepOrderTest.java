/*
 * Checks the orderings the sweep uses: SweepEvent2's natural order, DistanceComparator2 over
 * anchors, BackboneOrderComparator over nodes and EventComparator over endpoint pairs, plus which
 * edges EndpointFilter lets through.
 */
package app.chart.sweep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.chart.DvsContext;
import app.geom.Location;
import app.reflect.NodeDoubleMap;
import graph.base.Node;
import graph.util.DoubleMapFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.Test;

class SweepOrderTest {

  /**
   * An Anchor with fixed answers, so the comparator sees only the vertex flag and the two
   * coordinates.
   */
  private static Anchor anchor(boolean vertex, double x, double y) {
    return new Anchor() {
      public boolean isVertex() {
        return vertex;
      }

      public double getX() {
        return x;
      }

      public double getY() {
        return y;
      }
    };
  }

  @Test
  void sweepEventsSortByPositionWithOpeningEventsFirst() {
    SweepEvent2 close = new SweepEvent2(false, 5, 0, 1, null);
    SweepEvent2 open = new SweepEvent2(true, 5, 9, 2, null);
    SweepEvent2 early = new SweepEvent2(false, 1, 0, 1, null);
    List<SweepEvent2> events = new ArrayList<>(Arrays.asList(close, open, early));
    Collections.sort(events);
    // early, at 1, comes first; at the shared position 5 the opening event precedes the closing
    // one.
    assertEquals(Arrays.asList(early, open, close), events);
    // The constructor takes the end before the begin: in (true, 5, 9, 2), yEnd is 9 and yBegin is
    // 2.
    assertEquals(2, open.yBegin);
    assertEquals(9, open.yEnd);
    assertEquals(0, new SweepEvent2(true, null).compareTo(new SweepEvent2(true, null)));
  }

  @Test
  void anchorsSortByTheirDistanceToTheTargetAlongTheirAxis() {
    Anchor vertexFar = anchor(true, 20, 0);
    Anchor bendNear = anchor(false, 100, 12);
    Anchor vertexNear = anchor(true, 8, 100);
    List<Anchor> anchors = new ArrayList<>(Arrays.asList(vertexFar, null, bendNear, vertexNear));
    anchors.sort(new DistanceComparator2(new Location(10, 10)));
    // From (10,10), vertices are measured along x and bends along y: vertexNear and bendNear are
    // each 2 away and vertexFar is 10 away, while the null sorts first.
    assertEquals(Arrays.asList(null, bendNear, vertexNear, vertexFar), anchors);
  }

  @Test
  void backboneNodesSortBySizeOfTheirBestSetThenByRank() {
    DvsContext graph = new DvsContext();
    Node noSet = graph.createNode();
    Node big = graph.createNode();
    Node smallLow = graph.createNode();
    Node smallHigh = graph.createNode();
    NodeDoubleMap best = DoubleMapFactory.createNodeMap();
    NodeDoubleMap rank = DoubleMapFactory.createNodeMap();
    best.set(big, new HashSet<>(Arrays.asList(1, 2)));
    best.set(smallLow, new HashSet<>(Arrays.asList(1)));
    best.set(smallHigh, new HashSet<>(Arrays.asList(2)));
    rank.setInt(smallLow, 1);
    rank.setInt(smallHigh, 4);
    List<Node> nodes = new ArrayList<>(Arrays.asList(big, smallHigh, noSet, smallLow));
    nodes.sort(new BackboneOrderComparator(null, best, rank));
    // noSet has no set and sorts first, the one-element sets precede big's two-element set, and
    // between those two the rank 1 precedes 4.
    assertEquals(Arrays.asList(noSet, smallLow, smallHigh, big), nodes);
  }

  @Test
  void edgePairsSortByTheYOfTheirFirstLocationAndEdgesPassByAFlaggedEnd() {
    EndpointPair low = new EndpointPair(new Location(50, 1), new Location(0, 99), null);
    EndpointPair high = new EndpointPair(new Location(0, 7), new Location(0, 0), null);
    List<EndpointPair> pairs = new ArrayList<>(Arrays.asList(high, low));
    pairs.sort(new EventComparator(null));
    // Only the first location's y decides: low's 1 precedes high's 7, although low's x of 50 and
    // second y of 99 are larger.
    assertEquals(Arrays.asList(low, high), pairs);

    DvsContext graph = new DvsContext();
    Node a = graph.createNode();
    Node b = graph.createNode();
    Node c = graph.createNode();
    NodeDoubleMap flags = DoubleMapFactory.createNodeMap();
    flags.setBool(b, true);
    EndpointFilter filter = new EndpointFilter(flags);
    assertTrue(filter.test(graph.createEdge(a, b)));
    assertTrue(filter.test(graph.createEdge(b, c)));
    // Only b is flagged, so the edges a-b and b-c pass through either end and a-c does not.
    assertFalse(filter.test(graph.createEdge(a, c)));
  }
}
