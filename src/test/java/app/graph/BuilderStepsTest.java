package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Record;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class BuilderStepsTest {
  private final Graph graph = new Graph();
  private final Record a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
  private final Edge ab = graph.createEdge(a, b), bc = graph.createEdge(b, c), bb = graph.createEdge(b, b),
      cb = graph.createEdge(c, b);
  private final GroupBuilder builder = new GroupBuilder();

  @Test
  void visitsTheEdgesFromVisitedNodesAndMarksTheRoot() {
    builder.visited.set(a.index());
    builder.visited.set(c.index());
    DirtyNodeIterator step = new DirtyNodeIterator(builder, b);

    // one edge at a time: the step stops while a visited edge waits
    assertFalse(step.advance());
    assertEquals(Arrays.asList(ab), builder.pending);
    assertFalse(builder.visited.get(b.index()));

    builder.pending.clear();
    assertTrue(step.advance());
    // the loop and the edge out of b are left; the edge from the visited c is taken
    assertEquals(Arrays.asList(cb), builder.pending);
    assertTrue(builder.visited.get(b.index()));
  }

  @Test
  void queuesTheEdgesToUnvisitedNodesFromTheLastOneAtATime() {
    NodeQueue queue = new NodeQueue();
    queue.visited.set(c.index());
    RouteIterator step = new RouteIterator(queue, b);

    // the last edge first; the step stops while a queued edge waits
    assertFalse(step.advance());
    assertEquals(Arrays.asList(cb), queue.results);

    // the loops and the edge to the visited c are passed over
    queue.results.clear();
    assertFalse(step.advance());
    assertEquals(Arrays.asList(ab), queue.results);
    queue.results.clear();
    assertTrue(step.advance());
    assertTrue(queue.results.isEmpty());
  }
}
