/*
 * Checks three sweep helpers: the order DistanceComparator gives candidates from a map of total
 * distances, how PairResolver marks overlapping Endpoints when Iterations.applyTo runs it over a
 * list, and that DelegatingLayouter accepts a graph and hands it to its host's layout with mode 3.
 */
package app.chart.sweep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.chart.DvsContext;
import app.reflect.NodeDoubleMap;
import app.reflect.Point;
import graph.base.Node;
import graph.geom.Iterations;
import graph.util.DoubleMapFactory;
import graphlib.geom.RectBounds;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class SweepDelegatesTest {

  @Test
  void candidatesSortByTotalDistanceThenForwardFirstThenHigherRank() {
    DvsContext graph = new DvsContext();
    Node a = graph.createNode();
    Node b = graph.createNode();
    NodeDoubleMap total = DoubleMapFactory.createNodeMap();
    total.setDouble(a, 2);
    total.setDouble(b, 1);
    Candidate far = new Candidate(new Item(a, false, 0), 0);
    Candidate reversed = new Candidate(new Item(b, true, 9), 0);
    Candidate low = new Candidate(new Item(b, false, 1), 0);
    Candidate high = new Candidate(new Item(b, false, 5), 0);
    List<Candidate> list = new ArrayList<>(Arrays.asList(far, reversed, low, high));
    list.sort(new DistanceComparator(null, total));
    // b's total of 1 beats a's 2, so far sorts last; on b the forward candidates come first, rank
    // 5 before 1, and reversed follows them despite its 9.
    assertEquals(Arrays.asList(high, low, reversed, far), list);
  }

  @Test
  void overlappingEndpointsAreFixedUnlessBothAlreadyAre() {
    Endpoints free = new Endpoints(new RectBounds(0, 0, 10, 10), false);
    Endpoints touching = new Endpoints(new RectBounds(5, 5, 10, 10), false);
    Endpoints apart = new Endpoints(new RectBounds(50, 50, 10, 10), false);
    Point list = new Point();
    list.add(free);
    list.add(touching);
    list.add(apart);
    Iterations.applyTo(list, new PairResolver(null));
    assertTrue(free.isFixed());
    assertTrue(touching.isFixed());
    // free and touching overlap, so both become fixed, while apart overlaps neither and stays
    // unfixed.
    assertFalse(apart.isFixed());
  }

  @Test
  void theDelegatingLayouterRunsItsHostInMode3() {
    List<Object> runs = new ArrayList<>();
    LayoutHost host = new LayoutHost() {
      // Records the graph and the mode it receives, so the test can check what the layouter
      // passed.
      void layout(DvsContext graph, byte mode) {
        runs.add(graph);
        runs.add(mode);
      }
    };
    DvsContext graph = new DvsContext();
    DelegatingLayouter layouter = new DelegatingLayouter(host);
    assertTrue(layouter.canLayout(graph));
    layouter.doLayout(graph);
    assertSame(graph, runs.get(0));
    assertEquals((byte) 3, runs.get(1));
  }
}
