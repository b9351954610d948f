/*
 * Checks SpacedLayouter around a simple row delegate. The expected positions show each box laid
 * out as a square and then centred in it with its own size back. Without a delegate the layouter
 * moves nothing and accepts any graph.
 */
package app.chart.sweep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.chart.DvsContext;
import app.chart.Layouter;
import app.chart.NodeBox;
import app.reflect.ListCursor;
import graph.base.Node;
import org.junit.jupiter.api.Test;

class SpacedLayouterTest {
  private final DvsContext graph = new DvsContext();

  /** Puts the boxes side by side in a row from x 0, their tops at y 0. */
  private static final class RowLayouter implements Layouter {
    /**
     * Refuses an empty graph, so canLayout on an empty graph shows whether this delegate is
     * consulted.
     */
    public boolean canLayout(DvsContext g) {
      return g.nodeCount() > 0;
    }

    public void doLayout(DvsContext g) {
      double x = 0;
      for (ListCursor c = g.nodes(); c.hasMore(); c.moveNext()) {
        NodeBox box = g.boxOf(c.currentRecord());
        box.setPosition(x, 0);
        x += box.width();
      }
    }
  }

  private Node box(double w, double h) {
    Node n = graph.createNode();
    graph.setSize(n, w, h);
    return n;
  }

  @Test
  void theDelegateLaysOutSquaresOfTheDiagonalPlusSpacingAndTheSizesComeBack() {
    Node a = box(30, 40), b = box(30, 40), c = box(6, 8);
    SpacedLayouter spaced = new SpacedLayouter(new SpacingHost(4), null);
    spaced.setDelegate(new RowLayouter());
    spaced.doLayout(graph);
    // 30 x 40 gives a square of 50 + 10, 6 x 8 one of 10 + 10, centred where the row puts them
    assertEquals(15, graph.getX(a));
    assertEquals(10, graph.getY(a));
    assertEquals(75, graph.getX(b));
    // Squares of 60, 60 and 20 sit at x 0, 60 and 120, so c's centre 130 minus half its width, 3,
    // gives 127; in y, 10 minus 4 gives 6.
    assertEquals(127, graph.getX(c));
    assertEquals(6, graph.getY(c));
    assertEquals(30, graph.getWidth(a));
    assertEquals(40, graph.getHeight(b));
    assertEquals(8, graph.getHeight(c));
  }

  @Test
  void withoutADelegateNothingMovesAndAnyGraphIsAccepted() {
    Node a = box(30, 40);
    graph.setLocation(a, 7, 9);
    SpacedLayouter spaced = new SpacedLayouter(new SpacingHost(4), null);
    // With no delegate an empty graph is accepted, while once the row delegate is set it is
    // refused.
    assertTrue(spaced.canLayout(new DvsContext()));
    spaced.doLayout(graph);
    assertEquals(7, graph.getX(a));
    assertEquals(30, graph.getWidth(a));
    Layouter row = new RowLayouter();
    spaced.setDelegate(row);
    assertSame(row, spaced.getDelegate());
    assertFalse(spaced.canLayout(new DvsContext()));
    assertTrue(spaced.canLayout(graph));
  }
}
