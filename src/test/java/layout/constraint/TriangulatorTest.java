/*
 * Checks that Triangulator.triangulate joins a LayoutGraph's boxes along a Delaunay triangulation
 * and pushes overlapping boxes apart, and that a CrossingSwapper sweep separates overlapping boxes
 * that are no neighbours. Recording turns each pair reaching swap into an index string that the
 * tests compare. The random test checks the result by brute force with the helpers at the end:
 * turn gives the side a point lies on, isEmpty rejects triangles with a point inside, and inCircle
 * tests the empty-circle rule.
 */
package layout.constraint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Point;
import graph.geom.Iterations;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.junit.jupiter.api.Test;

class TriangulatorTest {
  /** The layout graph, with the pairs it is handed written down as "i-j" by node index. */
  private static final class Recording extends LayoutGraph {
    final List<String> pairs = new ArrayList<>();
    private final LayoutNode[] boxes;

    Recording(LayoutNode... boxes) {
      super(boxes);
      this.boxes = boxes;
    }

    /**
     * The smaller index goes first, so both orders of a pair give one string.
     */
    void swap(LayoutNode a, LayoutNode b) {
      int i = indexOf(a), j = indexOf(b);
      pairs.add(Math.min(i, j) + "-" + Math.max(i, j));
      super.swap(a, b);
    }

    private int indexOf(LayoutNode n) {
      for (int i = 0; i < boxes.length; i++) if (boxes[i] == n) return i;
      throw new AssertionError();
    }
  }

  private static LayoutNode at(double x, double y) {
    return new LayoutNode(x, y, 2, 2, false);
  }

  @Test
  void theNeighboursOfTheDelaunayTriangulationAreHandedOverOnceAndTheWorkGraphIsLeftEmpty() {
    // (11,11) lies outside the circle through the other three, so the diagonal joins (10,0) and (0,10).
    Recording layout = new Recording(at(0, 0), at(10, 0), at(0, 10), at(11, 11));
    Triangulator.triangulate(layout);
    // Natural string order makes the check independent of the order the pairs arrive in; it sorts
    // correctly here because every index has one digit.
    layout.pairs.sort(null);
    assertEquals(List.of("0-1", "0-2", "1-2", "1-3", "2-3"), layout.pairs);
    assertEquals(0, layout.getContext().getEdgeCount());
    assertEquals(4, layout.getContext().getNodeCount());

    // Moved inside that circle, the fourth point takes the other diagonal.
    Recording flipped = new Recording(at(0, 0), at(10, 0), at(0, 10), at(8, 8));
    // The circle through the first three points has centre (5,5) and radius about 7.07; (8,8) lies
    // about 4.24 from that centre, (11,11) about 8.49.
    Triangulator.triangulate(flipped);
    flipped.pairs.sort(null);
    assertEquals(List.of("0-1", "0-2", "0-3", "1-3", "2-3"), flipped.pairs);
  }

  @Test
  void randomPointsGetAPlanarTriangulationWithEmptyCircumcircles() {
    Random random = new Random(7);
    LayoutNode[] nodes = new LayoutNode[30];
    for (int i = 0; i < nodes.length; i++) nodes[i] = new LayoutNode(random.nextInt(500), random.nextInt(500), 0, 0, false);
    Recording layout = new Recording(nodes);
    Triangulator.triangulate(layout);
    boolean[][] adjacent = new boolean[nodes.length][nodes.length];
    for (String p : layout.pairs) {
      int i = Integer.parseInt(p.split("-")[0]), j = Integer.parseInt(p.split("-")[1]);
      assertFalse(adjacent[i][j], "each pair once");
      adjacent[i][j] = adjacent[j][i] = true;
    }
    int triangles = 0;
    // A face is three mutually joined points with no other point inside; every other point must
    // then lie outside its circumcircle.
    for (int i = 0; i < nodes.length; i++)
      for (int j = i + 1; j < nodes.length; j++)
        for (int k = j + 1; k < nodes.length; k++)
          if (adjacent[i][j] && adjacent[j][k] && adjacent[i][k] && isEmpty(nodes, i, j, k)) {
            triangles++;
            for (int m = 0; m < nodes.length; m++)
              assertFalse(m != i && m != j && m != k && inCircle(nodes[i], nodes[j], nodes[k], nodes[m]), "empty circle");
          }
    // Euler: with h points on the hull, 3n - 3 - h edges and 2n - 2 - h triangles.
    int hull = 3 * nodes.length - 3 - layout.pairs.size();
    assertEquals(2 * nodes.length - 2 - hull, triangles);
  }

  @Test
  void overlappingNeighboursArePushedApartAndAFixedBoxStays() {
    LayoutNode a = new LayoutNode(0, 0, 10, 10, false), b = new LayoutNode(8, 0, 10, 10, false),
        c = new LayoutNode(4, 50, 10, 10, false);
    Triangulator.triangulate(new LayoutGraph(new LayoutNode[] {a, b, c}));
    // Overlap factor 10/8 gives the ideal length max(8 * 1.25 + 1, 8 + 2) = 11; each side takes half.
    assertEquals(-1.5, a.getX(), 1e-9);
    assertEquals(9.5, b.getX(), 1e-9);
    assertEquals(4, c.getX(), 1e-9);
    assertEquals(50, c.getY(), 1e-9);

    // Against a fixed box the free one takes the whole spread of 3, from 8 to 11.
    LayoutNode fixed = new LayoutNode(0, 0, 10, 10, true), free = new LayoutNode(8, 0, 10, 10, false);
    Triangulator.triangulate(new LayoutGraph(new LayoutNode[] {fixed, free}));
    assertEquals(0, fixed.getX(), 1e-9);
    assertEquals(11, free.getX(), 1e-9);
  }

  @Test
  void boxesOnOnePointAreSetApartBeforeTheyAreJoined() {
    LayoutNode first = new LayoutNode(5, 5, 0, 0, false), second = new LayoutNode(5, 5, 0, 0, false);
    Recording layout = new Recording(first, second);
    Triangulator.triangulate(layout);
    // One of the two coincident boxes is moved 0.1 along y before the pair is joined.
    assertEquals(5.1, Math.max(first.getY(), second.getY()), 1e-9);
    assertEquals(List.of("0-1"), layout.pairs);

    Recording single = new Recording(at(1, 1));
    Triangulator.triangulate(single);
    assertTrue(single.pairs.isEmpty());
  }

  @Test
  void aSweepFindsTheOverlapsThatAreNoNeighboursAndSeparatesThem() {
    // a and b overlap by 4 and far overlaps nothing; the fixed pair overlaps too, yet fixedB must
    // stay where it is.
    LayoutNode a = new LayoutNode(0, 0, 10, 10, false), b = new LayoutNode(6, 0, 10, 10, false),
        far = new LayoutNode(100, 0, 10, 10, false), fixedA = new LayoutNode(200, 0, 10, 10, true),
        fixedB = new LayoutNode(205, 0, 10, 10, true);
    LayoutGraph layout = new LayoutGraph(new LayoutNode[] {a, b, far, fixedA, fixedB});
    CrossingSwapper swapper = new CrossingSwapper(layout);
    Point boxes = new Point();
    for (LayoutNode n : layout.getNodes()) boxes.add(n);
    Iterations.applyTo(boxes, swapper);
    assertTrue(swapper.isChanged());
    assertFalse(LayoutNode.overlaps(a, b));
    assertEquals(100, far.getX(), 1e-9);
    assertEquals(205, fixedB.getX(), 1e-9);

    CrossingSwapper again = new CrossingSwapper(layout);
    Iterations.applyTo(boxes, again);
    assertFalse(again.isChanged());
  }

  private static boolean isEmpty(LayoutNode[] nodes, int i, int j, int k) {
    for (int m = 0; m < nodes.length; m++) {
      if (m == i || m == j || m == k) continue;
      // Strictly inside means on the same side of all three edges, whichever way the triangle
      // winds; a point on an edge gives a zero turn and is not inside.
      double d1 = turn(nodes[i], nodes[j], nodes[m]), d2 = turn(nodes[j], nodes[k], nodes[m]), d3 = turn(nodes[k], nodes[i], nodes[m]);
      if (d1 > 0 && d2 > 0 && d3 > 0 || d1 < 0 && d2 < 0 && d3 < 0) return false;
    }
    return true;
  }

  private static double turn(LayoutNode a, LayoutNode b, LayoutNode c) {
    // Cross product of b - a and c - a: positive for a counter-clockwise turn with y up, negative
    // for clockwise, zero for collinear points.
    return (b.getX() - a.getX()) * (c.getY() - a.getY()) - (b.getY() - a.getY()) * (c.getX() - a.getX());
  }

  private static boolean inCircle(LayoutNode a, LayoutNode b, LayoutNode c, LayoutNode x) {
    // The determinant below needs a counter-clockwise triangle, so a clockwise one is retried with
    // b and c exchanged.
    if (turn(a, b, c) < 0) return inCircle(a, c, b, x);
    double ax = a.getX() - x.getX(), ay = a.getY() - x.getY(), bx = b.getX() - x.getX(), by = b.getY() - x.getY(),
        cx = c.getX() - x.getX(), cy = c.getY() - x.getY();
    // In-circle determinant with x moved to the origin; the 1e-6 margin keeps points on the circle
    // out. With a (0,0), b (10,0) and c (0,10) it gives 3200 for x (8,8), which is inside, and
    // -2200 for (11,11), which is outside.
    return (ax * ax + ay * ay) * (bx * cy - cx * by) - (bx * bx + by * by) * (ax * cy - cx * ay)
        + (cx * cx + cy * cy) * (ax * by - bx * ay) > 1e-6;
  }
}
