/*
 * Checks the free-region sweep: each test lays out boxes and edge paths, runs EdgeSweep.runSweep
 * over the 100 by 100 bounds with a RectangleCollector, sorts what it collects and compares the
 * rectangles as "x,y wxh" strings. The SweepContext flags passed through settings change from case
 * to case to show the effect of selection, padding, slanted segments and the all-sides option.
 */
package app.chart.sweep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.chart.DvsContext;
import app.chart.attributes.AttributeKeys;
import app.geom.Location;
import app.geom.PointPath;
import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import graph.base.Node;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CancellationException;
import org.junit.jupiter.api.Test;

class FreeRegionSweepTest {
  private final DvsContext graph = new DvsContext();
  private final Rectangle2D bounds = new Rectangle2D.Double(0, 0, 100, 100);

  private Node box(double x, double y, double w, double h) {
    Node n = graph.createNode();
    graph.setLocation(n, x, y);
    graph.setSize(n, w, h);
    return n;
  }

  /** An edge from s to t along the given points, x and y by turns. */
  static Edge path(DvsContext graph, Node s, Node t, double... xy) {
    Edge e = graph.createEdge(s, null, t, null, 0, 0);
    // Integer division pairs the coordinates, so eight values give four points and an odd last
    // value is ignored.
    Location[] points = new Location[xy.length / 2];
    for (int i = 0; i < points.length; i++) points[i] = new Location(xy[2 * i], xy[2 * i + 1]);
    graph.setPath(e, new PointPath(points));
    return e;
  }

  private void select(Node... nodes) {
    NodeDoubleMap selected = graph.createNodeMap();
    // Only the nodes passed in are marked, and the map takes effect once it is registered as the
    // graph's SELECTED data provider.
    for (Node n : nodes) selected.setBool(n, true);
    graph.addDataProvider(AttributeKeys.SELECTED, selected);
  }

  /** The free regions as x, y, width, height, in the order the comparator gives them. */
  private List<String> regions(SweepContext settings, boolean horizontal, Comparator order) {
    List found = new ArrayList();
    // The sweep covers every node and edge of the graph inside bounds, along x when horizontal is
    // true and along y otherwise.
    EdgeSweep.runSweep(new RectangleCollector(settings, found), graph, horizontal, bounds, graph.nodes(), graph.arcCursor());
    // Sorting fixes the order the expected lists use; the tests pair RectangleComparator with x
    // sweeps and RectXYComparator with y sweeps.
    Collections.sort(found, order);
    List<String> out = new ArrayList<>();
    for (Object o : found) {
      Rectangle2D r = (Rectangle2D) o;
      out.add(fmt(r.getX()) + "," + fmt(r.getY()) + " " + fmt(r.getWidth()) + "x" + fmt(r.getHeight()));
    }
    return out;
  }

  private static String fmt(double d) {
    // Whole values print without a fraction, so 35.0 gives "35" while 2.5 stays "2.5".
    return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
  }

  private static SweepContext settings(double w, double h, double step, boolean snap, boolean paths, boolean boxes) {
    return new SweepContext(w, h, step, snap, paths, boxes);
  }

  @Test
  void theRegionsAroundAPaddedBoxAreFoundAlongEitherAxis() {
    box(40, 40, 20, 20);
    SweepContext s = settings(0, 0, 1, false, true, false);
    // the box padded by 5 blocks [35, 65]; the bounds' sentinels lie one unit outside
    assertEquals(List.of("-1,0 102x35", "-1,35 36x30", "65,35 36x30", "-1,65 102x35"),
        regions(s, true, new RectangleComparator(s)));
    assertEquals(List.of("0,-1 35x102", "35,-1 30x36", "35,65 30x36", "65,-1 35x102"),
        regions(s, false, new RectXYComparator(s)));
  }

  @Test
  void selectedBoxesBlockWithTheirSidesAndPathsWithBandsAcrossTheSweep() {
    Node a = box(10, 40, 20, 20), b = box(70, 40, 20, 20);
    path(graph, a, b, 30, 50, 50, 50, 50, 90, 70, 90);
    select(a, b);
    SweepContext s = settings(4, 2, 1, false, true, false);
    // left and right sides and the vertical segment are bands 2 wide; the horizontal segments
    // do not block a sweep along x
    assertEquals(List.of("-1,0 102x39", "-1,39 10x22", "11,39 18x22", "31,39 38x10", "71,39 18x22",
            "91,39 10x22", "31,49 18x12", "51,49 18x12", "-1,61 50x30", "51,61 50x30", "-1,91 102x9"),
        regions(s, true, new RectangleComparator(s)));
    // along y the top and bottom sides and the horizontal segments block
    List<String> vertical = regions(s, false, new RectXYComparator(s));
    assertTrue(vertical.contains("31,-1 20x50"), vertical.toString());
    assertTrue(vertical.contains("9,41 20x18"), vertical.toString());
    assertTrue(vertical.contains("29,41 2x8"), vertical.toString());
    assertTrue(vertical.contains("51,-1 18x90"), vertical.toString());
  }

  @Test
  void unselectedBoxesArePaddedByTheItemsLargerSideRoundedUpToTheGrid() {
    box(40, 40, 20, 20);
    // 30 rounded up to the step 8 is 32, plus 5
    SweepContext snapping = settings(12, 30, 8, true, true, false);
    // Index 1 is the band left of the box: its top 3 and its right edge -1 + 4 = 3 show a padding
    // of 37, so the box blocks 3 to 97.
    assertEquals("-1,3 4x94", regions(snapping, true, new RectangleComparator(snapping)).get(1));
    // a step of 1 or less is not a grid
    SweepContext loose = settings(12, 30, 1, true, true, false);
    // Here the padding is 30 + 5 = 35, so the band ends at 40 - 35 = 5 and spans y 5 to 95, height
    // 90.
    assertEquals("-1,5 6x90", regions(loose, true, new RectangleComparator(loose)).get(1));
  }

  @Test
  void withAllSidesASelectedBoxAlsoBlocksAcrossItsTopAndBottom() {
    Node a = box(40, 40, 20, 20);
    select(a);
    SweepContext twoSides = settings(0, 2, 1, false, true, false);
    // only the left and right sides block a sweep along x: the inside is open up and down
    assertEquals(List.of("-1,0 102x39", "-1,39 40x22", "41,39 18x22", "61,39 40x22", "-1,61 102x39"),
        regions(twoSides, true, new RectangleComparator(twoSides)));
    SweepContext allSides = settings(0, 2, 1, false, true, true);
    List<String> found = regions(allSides, true, new RectangleComparator(allSides));
    // The all-sides option closes the box's top and bottom, so its inside becomes a region from 41
    // to 59 in both axes instead of the taller one.
    assertTrue(found.contains("41,41 18x18"), found.toString());
    assertFalse(found.contains("41,39 18x22"), found.toString());
  }

  @Test
  void aSlantedSegmentBlocksBothSweepsUnlessEachSegmentCountsOnlyAcrossItsMainAxis() {
    Node a = box(0, 0, 0, 0), b = box(100, 100, 0, 0);
    path(graph, a, b, 20, 40, 80, 60);
    select(a, b);
    // With paths false, the segment from (20,40) to (80,60) blocks the x sweep over its whole y
    // span 40 to 60, leaving space only left of 20 and right of 80.
    SweepContext both = settings(0, 0, 1, false, false, false);
    assertEquals(List.of("-1,0 102x40", "-1,40 21x20", "80,40 21x20", "-1,60 102x40"),
        regions(both, true, new RectangleComparator(both)));
    SweepContext mainAxis = settings(0, 0, 1, false, true, false);
    // With paths true the slant counts only across its main axis x, so the x sweep finds one
    // region over the whole area.
    assertEquals(List.of("-1,0 102x100"), regions(mainAxis, true, new RectangleComparator(mainAxis)));
    assertEquals(List.of("0,-1 20x102", "20,-1 60x41", "20,60 60x41", "80,-1 20x102"),
        regions(mainAxis, false, new RectXYComparator(mainAxis)));
  }

  @Test
  void anEmptyGraphGivesNoRegionsAndAnInterruptedSweepStops() {
    SweepContext s = settings(0, 0, 1, false, true, false);
    assertEquals(List.of(), regions(s, true, new RectangleComparator(s)));
    box(40, 40, 20, 20);
    // A set interrupt flag makes the next sweep throw CancellationException; the finally block
    // checks that the flag is still set and clears it through Thread.interrupted, so later tests
    // on this thread run normally.
    Thread.currentThread().interrupt();
    try {
      assertThrows(CancellationException.class, () -> regions(s, true, new RectangleComparator(s)));
    } finally {
      assertTrue(Thread.interrupted());
    }
  }
}
