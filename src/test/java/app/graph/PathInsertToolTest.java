/*
 * Checks a tool that inserts, creates and removes points in a path held in a PointList. The canvas
 * answers hits with the one-based index of the point within 2 of the click, or 0 for none, and
 * counts each refresh so the tests can see how many changes repainted.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class PathInsertToolTest {

  private final PathInsertTool tool = new PathInsertTool();
  private final PointList points = new PointList(new ArrayList());
  private final int[] refreshes = new int[1];

  /** A canvas that hits the path point lying within 2 of the click. */
  private final Canvas canvas = new Canvas() {
    public void refresh() {
      refreshes[0]++;
    }

    public int indexAt(double x, double y) {
      for (int i = 0; i < points.size(); i++) {
        Anchor a = (Anchor) points.get(i);
        if (Math.abs(a.getX() - x) <= 2 && Math.abs(a.getY() - y) <= 2) {
          // The index is one-based so that 0 can mean that no point was hit.
          return i + 1;
        }
      }
      return 0;
    }

    public Anchor newPoint(double x, double y) {
      return new Anchor(this, x, y);
    }
  };

  private Anchor point(double x) {
    Anchor a = new Anchor(canvas, x, 0);
    points.add(a);
    return a;
  }

  @Test
  void clickingOnAPathPointInsertsANewPointBehindIt() {
    Anchor a = point(0);
    Anchor b = point(50);

    // (1, 1) is within 2 of a at (0, 0), so the new point goes right behind a at the click's
    // coordinates, with one refresh.
    Anchor hit = tool.findPointAt(canvas, points, 1, 1);
    assertEquals(List.of(a, hit, b), points);
    assertEquals(1, hit.getX());
    assertEquals(1, refreshes[0]);

    // (25, 30) is near no point: a point is still returned with the click's coordinates, but the
    // list keeps its three points.
    Anchor free = tool.findPointAt(canvas, points, 25, 30);
    assertEquals(3, points.size());
    assertFalse(points.contains(free));
    assertEquals(30, free.getY());
  }

  @Test
  void pointsArePlacedBeforeOrAfterTheirNeighbourAndCanBeRemoved() {
    Anchor a = point(0);
    Anchor b = point(10);
    Anchor c = point(20);

    // The last argument picks the side: 0 inserts before the neighbour and 1 after it, so front
    // goes before a, back after c and middle between a and b.
    Anchor front = tool.createPoint(canvas, points, -10, 0, a, 0);
    Anchor back = tool.createPoint(canvas, points, 30, 0, c, 1);
    Anchor middle = tool.createPoint(canvas, points, 5, 0, b, 0);
    assertEquals(List.of(front, a, middle, b, c, back), points);
    assertSame(back, points.last());

    assertSame(middle, tool.removePoint(canvas, points, middle));
    assertEquals(List.of(front, a, b, c, back), points);
    // Three creations and one removal give the four refreshes.
    assertEquals(4, refreshes[0]);
  }
}
