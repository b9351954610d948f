package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Edge;
import app.reflect.ListCursor2;
import app.reflect.Record;
import org.junit.jupiter.api.Test;

class HitTesterTest {
  private final CommandHandler graph = new CommandHandler();
  private final Record a = graph.createNode(), b = graph.createNode();
  private final Edge ab = graph.createEdge(a, b), loop = graph.createEdge(b, b);
  private final HitTester tester = new HitTester();
  private final GraphContext view = new GraphContext(graph);

  HitTesterTest() {
    graph.getNode(a).setLocation(0, 0); // centre (15, 15)
    graph.getNode(b).setLocation(200, 0); // centre (215, 15)
  }

  private int classify(Edge e, double x, double y) {
    NodeRef ref = graph.edgeTargetOf(e);
    return tester.classifyHit(ref, ref.getBends(), ref.getPath(), x, y);
  }

  private boolean hit(Edge e, double x, double y) {
    NodeRef ref = graph.edgeTargetOf(e);
    return tester.isHit(ref, ref.getBends(), ref.getPath(), x, y);
  }

  @Test
  void clickingNearAnEdgeHitsItAndTheViewReportsWhatIsHitTopmostFirst() {
    assertTrue(hit(ab, 100, 19)); // 4 below the straight edge
    assertFalse(hit(ab, 100, 20)); // exactly 5 away is no hit
    assertFalse(hit(ab, 17, 17)); // near the source point the node takes the click

    HandleHint onEdge = view.createHint(100, 18, 3, false);
    assertTrue(onEdge.isValid());
    ListCursor2 items = onEdge.items();
    assertSame(graph.edgeTargetOf(ab), items.current());
    items.advance();
    assertFalse(items.hasNext());

    // on a node: the node first, then the edge that runs under it
    ListCursor2 onNode = view.createHint(25, 15, 3, false).items();
    assertSame(a, onNode.current());
    onNode.advance();
    assertSame(graph.edgeTargetOf(ab), onNode.current());
    HandleHint nodesOnly = view.createHint(25, 15, 1, true);
    assertSame(a, nodesOnly.items().current());
    assertFalse(view.createHint(100, 60, 3, false).isValid());

    graph.removeNode(a); // the edge goes with it and is no longer hit
    assertFalse(view.createHint(100, 18, 2, false).isValid());
  }

  @Test
  void segmentsAreNumberedFromTheSourceCountingTheBendsInsideTheSourceNode() {
    NodeRef ref = graph.edgeTargetOf(ab);
    ref.getBends().add(new BendPoint(10, 10)); // inside a
    ref.getBends().add(new BendPoint(100, 100));
    ref.getBends().add(new BendPoint(220, 20)); // inside b
    assertEquals(2, classify(ab, 60, 62)); // from the source (15, 15) to (100, 100)
    assertEquals(3, classify(ab, 150, 62)); // from (100, 100) straight to the target (215, 15)
    assertEquals(0, classify(ab, 100, 15)); // the straight line is no longer the path
    assertEquals(3, ref.getBends().size()); // the caller's bends stay as they were
  }

  @Test
  void aSelfLoopWithOneBendIsHitInARingAroundBendAndPortOnEitherSide() {
    NodeRef ref = graph.edgeTargetOf(loop);
    ref.getBends().add(new BendPoint(215, 75)); // 60 below the port at b's centre (215, 15)
    // the ring around (215, 45): outer diameter 70, inner diameter 50
    assertEquals(0, classify(loop, 215, 45)); // in the hole
    assertEquals(1, classify(loop, 187, 45)); // left of the line from the port to the bend
    assertEquals(2, classify(loop, 243, 45)); // right of it
    assertEquals(0, classify(loop, 260, 45)); // outside the ring
    assertEquals(0, classify(loop, 215, 28)); // inside the node
  }
}
