/*
 * Checks HeadCursor on a: it visits b and c, the targets of its out-edges, then c, the source of
 * its in-edge, and ends with no current element. After resetToLast it stands on c, advancing wraps
 * round to b, and retreating goes back to c.
 */
package app.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class HeadCursorTest {
  @Test
  void walksTheNeighboursAlongTheOutEdgesThenTheInEdges() {
    Graph graph = new Graph();
    Record a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
    graph.createEdge(c, a);
    graph.createEdge(a, b);
    graph.createEdge(a, c);

    HeadCursor cursor = new HeadCursor(a);
    List<Object> seen = new ArrayList<>();
    for (; cursor.hasMore(); cursor.moveNext()) {
      seen.add(cursor.currentRecord());
    }
    assertEquals(List.of(b, c, c), seen);
    assertFalse(cursor.hasCurrent());

    cursor.resetToLast();
    assertEquals(c, cursor.value());
    cursor.advanceRecord();
    assertEquals(b, cursor.value());
    cursor.retreatRecord();
    assertEquals(c, cursor.value());
  }
}
