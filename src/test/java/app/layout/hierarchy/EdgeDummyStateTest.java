package app.layout.hierarchy;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.layout.DvsContext;
import app.reflect.Edge;
import graph.base.Node;
import org.junit.jupiter.api.Test;

class EdgeDummyStateTest {
  @Test
  void anAttachedEdgeTakesTheOthersEndsOutOfTheGraphAndGetsItsOwnBackOnDetach() {
    DvsContext graph = new DvsContext();
    Node a = graph.createNode(), b = graph.createNode(), c = graph.createNode(), d = graph.createNode();
    Edge ab = graph.createEdge(a, b), cd = graph.createEdge(c, d);
    EdgeDummyState state = new EdgeDummyState(ab, null, null);

    state.attachEdge(graph, cd);
    assertSame(c, ab.tail());
    assertSame(d, ab.head());
    assertFalse(graph.contains(ab) || graph.contains(cd));

    state.detachEdge(graph);
    assertSame(a, ab.tail());
    assertSame(b, ab.head());
    // the pending edge ends at the layer node of the state's edge, which had d as its target
    assertSame(d, cd.head());
    assertFalse(graph.contains(ab) || graph.contains(cd));
  }
}
