/*
 * Tests SentinelCursor, which walks the sources of a node's in-edges in creation order and wraps
 * round at the end. It also tests NodeIterator, whose index gives the node's in-edge count. The
 * second test shows that the count follows an edge placed relative to another one, reverseEdge,
 * removeEdge and removeNode.
 */
package app.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SentinelCursorTest {
  @Test
  void walksTheSourcesOfTheInEdgesAndCountsThem() {
    Graph graph = new Graph();
    Record a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
    graph.createEdge(c, a);
    graph.createEdge(b, a);
    graph.createEdge(a, b);

    SentinelCursor cursor = new SentinelCursor(a);
    List<Object> seen = new ArrayList<>();
    for (; cursor.hasMore(); cursor.moveNext()) {
      seen.add(cursor.currentRecord());
    }
    assertEquals(List.of(c, b), seen);
    // The index is 2 after both in-edges have been walked.
    assertEquals(2, cursor.index());

    // Past the tail the cursor wraps round to the first in edge.
    cursor.resetToLast();
    assertEquals(b, cursor.value());
    cursor.advanceRecord();
    assertEquals(c, cursor.value());
    cursor.retreatRecord();
    assertEquals(b, cursor.value());
  }

  @Test
  void theCountFollowsRemovedReversedAndPlacedEdges() {
    Graph graph = new Graph();
    Record a = graph.createNode(), b = graph.createNode();
    Edge ab = graph.createEdge(a, b);
    Edge ba = graph.createEdge(b, a);
    // A second edge from a to b, placed relative to ab, so b now has two in-edges.
    graph.createEdge(a, null, b, ab, 0, 0);
    assertEquals(2, new NodeIterator(b).index());

    // ab now runs from b to a, so b keeps one in-edge and a has two, both from b.
    graph.reverseEdge(ab);
    assertEquals(1, new NodeIterator(b).index());
    assertEquals(List.of(b, b), sources(a));

    // With ba gone, only the reversed ab still enters a.
    graph.removeEdge(ba);
    assertEquals(List.of(b), sources(a));
    assertEquals(1, new NodeIterator(a).index());
    // Removing b also removes its edges, so a has no in-edges left.
    graph.removeNode(b);
    assertEquals(0, new NodeIterator(a).index());
    assertFalse(new NodeIterator(a).hasCurrent());
  }

  /**
   * Collects the sources of r's in-edges until the cursor has no current edge.
   */
  private static List<Object> sources(Record r) {
    List<Object> seen = new ArrayList<>();
    for (SentinelCursor c = new SentinelCursor(r); c.hasCurrent(); c.moveNext()) {
      seen.add(c.value());
    }
    return seen;
  }
}
