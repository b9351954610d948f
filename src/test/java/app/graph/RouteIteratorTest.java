package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Record;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class RouteIteratorTest {
  private final Graph graph = new Graph();
  private final Record a = graph.createNode(), b = graph.createNode(), c = graph.createNode(), d = graph.createNode();
  private final Edge ab = graph.createEdge(a, b), ac = graph.createEdge(a, c), aa = graph.createEdge(a, a),
      ad = graph.createEdge(a, d);
  private final NodeQueue queue = new NodeQueue();

  @Test
  void queuesTheEdgesToUnvisitedNodesFromTheLastOneAtATime() {
    queue.visited.set(c.index());
    RouteIterator step = new RouteIterator(queue, a);

    // the last edge first; the step stops while a queued edge waits
    assertFalse(step.advance());
    assertEquals(Arrays.asList(ad), queue.results);

    // the loop and the edge to the visited c are passed over
    queue.results.clear();
    assertTrue(step.advance());
    assertEquals(Arrays.asList(ab), queue.results);
  }
}
