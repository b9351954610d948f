/*
 * Checks small adapters, each built around an owner object and a map or predicate, that turn what
 * is stored for a node or edge into a flag, an id or a priority. Every test builds its own maps on
 * the shared graph of a, proxy and b.
 */
package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.layout.DvsContext;
import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import app.util.EdgeFilter;
import graph.base.EdgeMap;
import graph.base.Node;
import graph.util.DoubleMapFactory;
import org.junit.jupiter.api.Test;

/**
 * The data providers and the stage adapter that the steps of the layered layout hand to each
 * other.
 */
class LayoutProvidersTest {
  private final DvsContext graph = new DvsContext();
  private final Node a = graph.createNode(), proxy = graph.createNode(), b = graph.createNode();

  @Test
  void edgesAtAnInsertedProxyAreAccepted() {
    NodeDoubleMap inserted = graph.createNodeMap();
    inserted.setBool(proxy, true);
    Edge in = graph.createEdge(a, proxy), out = graph.createEdge(proxy, b), plain = graph.createEdge(a, b);
    for (EdgeFilter f : new EdgeFilter[] {new InsertedEdgeFilter(new ProxyNodeInserter(), inserted),
        new InsertedProxyFilter(new ProxyNodeInserter(), inserted)}) {
      // in ends at proxy and out starts there, so both touch the flagged node; plain joins a and
      // b, neither flagged.
      assertTrue(f.getBool(in));
      assertTrue(f.getBool(out));
      assertFalse(f.getBool(plain));
    }
  }

  @Test
  void nodesMapToTheirOriginalIdOrElseToThemselves() {
    NodeDoubleMap original = graph.createNodeMap();
    original.setValue(proxy, "a");
    OriginalIdMapper ids = new OriginalIdMapper(new NodeIdMapping(), original);
    assertEquals("a", ids.get(proxy));
    // b has no stored original, so it maps to itself, and a null map gives the same.
    assertSame(b, ids.get(b));
    assertSame(b, new OriginalIdMapper(new NodeIdMapping(), null).get(b));
    assertSame(proxy, new ObjectIdentity(new NodeIdMapping()).get(proxy));
  }

  @Test
  void sameLayerEdgesGetPriorityOneAndTheOthersTheHighPriority() {
    EdgeMap sameLayer = DoubleMapFactory.createEdgeMap();
    Edge flat = graph.createEdge(a, b), down = graph.createEdge(a, proxy);
    sameLayer.setBool(flat, true);
    SameLayerPriorityMapper priority = new SameLayerPriorityMapper(new SameLayerEdgeHandler(), sameLayer, 10);
    // flat is flagged in sameLayer and gets 1; down is not and gets the 10 given to the mapper.
    assertEquals(1, priority.getInt(flat));
    assertEquals(10, priority.getInt(down));
  }

  @Test
  void theLaneFlagOfANodeIsReadFromItsTable() {
    LaneFlagProvider flags = new LaneFlagProvider(node -> node == proxy);
    assertTrue(flags.getBool(proxy));
    assertFalse(flags.getBool(a));
  }
}
