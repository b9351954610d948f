/*
 * Checks DefaultVisitor. create gives an empty graph, and resolveRecord gives null for null; from
 * a it gives c. resolveNode finds ab, the first of the two edges from a to b. Going from b to a it
 * finds nothing, because only edges leaving the first node count.
 */
package app.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DefaultVisitorTest {
  @Test
  void resolvesToTheLastNodeAndTheEdgeBetweenTwoNodes() {
    DefaultVisitor visitor = new DefaultVisitor();
    Graph graph = visitor.create();
    assertTrue(graph.isEmpty());
    assertNull(visitor.resolveRecord(graph, null));

    Record a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
    graph.createEdge(a, c);
    Edge ab = graph.createEdge(a, b);
    graph.createEdge(a, b);
    assertEquals(c, visitor.resolveRecord(graph, a));
    assertEquals(ab, visitor.resolveNode(graph, a, b, null));
    // Only edges that leave the first node count.
    assertNull(visitor.resolveNode(graph, b, a, ab));
  }
}
