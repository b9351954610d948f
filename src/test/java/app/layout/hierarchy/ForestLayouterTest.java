/*
 * Checks that HierarchicLayouter, given a LayerAssigner, takes every node's final layer from that
 * assigner while keeping each layer's node order. It also checks that ForestLayouter hands the
 * assigner the graph together with its port-group and constraint providers, and that a layer past
 * the layer count fails. Each node is 30 by 20 and carries a given layer id in the shared ids map,
 * which a test registers under GivenLayersLayerer.layerIdKey before layout. TreesDown records
 * every call it gets and moves each tree down so that its deepest node ends on the last layer.
 */
package app.layout.hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.layout.DvsContext;
import app.layout.PortGroupKeys;
import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import app.reflect.ValueReader;
import graph.base.Node;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ForestLayouterTest {
  private final DvsContext graph = new DvsContext();
  private final NodeDoubleMap ids = graph.createNodeMap();

  /**
   * The id has no effect until ids is registered as the layer id provider.
   */
  private Node node(int layerId) {
    Node n = graph.createNode();
    graph.setSize(n, 30, 20);
    ids.setInt(n, layerId);
    return n;
  }

  /** Moves each tree down so that its deepest leaves stand on the last layer. */
  private static final class TreesDown implements LayerAssigner {
    /**
     * One array per assignLayers call, holding user data, graph, source groups, target groups,
     * source constraints and target constraints in that order; the tests read it as call[0] to
     * call[5].
     */
    final List calls = new ArrayList();

    /**
     * Two passes: the first finds each root's deepest depth, the second sets each layer to
     * layerCount - 1 - that height + the node's depth. With three layers, r's tree has height 2,
     * so r goes to 0 and d to 2; p's tree has height 1, so p goes to 1 and y to 2.
     */
    public void assignLayers(Object userData, DvsContext g, NodeDoubleMap layerMap, int layerCount,
        ValueReader nodeWeights, ValueReader edgeWeights, ValueReader nodeData, ValueReader edgeData,
        ValueReader sourceGroups, ValueReader targetGroups, ValueReader sourceConstraints,
        ValueReader targetConstraints) {
      calls.add(new Object[] {userData, g, sourceGroups, targetGroups, sourceConstraints, targetConstraints});
      Map height = new HashMap();
      for (Node n : g.nodeArray()) {
        // Keeps the largest depth per root; the casts are needed because the map is raw.
        height.merge(root(n), depth(n), (h, d) -> Math.max((Integer) h, (Integer) d));
      }
      for (Node n : g.nodeArray()) {
        layerMap.setInt(n, layerCount - 1 - (Integer) height.get(root(n)) + depth(n));
      }
    }

    /**
     * Follows first in-edges up to a node that has none. In a tree each node has at most one
     * parent, so that node is the root.
     */
    private static Node root(Node n) {
      return n.firstIn() == null ? n : root(n.firstIn().tail());
    }

    /**
     * Counts the in-edges followed on the way to the root.
     */
    private static int depth(Node n) {
      return n.firstIn() == null ? 0 : depth(n.firstIn().tail()) + 1;
    }
  }

  /**
   * Center coordinates let nodes of different sizes on one layer compare equal.
   */
  private double y(Node n) {
    return graph.getCenter(n).y();
  }

  private double x(Node n) {
    return graph.getCenter(n).x();
  }

  @Test
  void aForestTakesItsLayersFromTheAssignerAndKeepsTheNodeOrder() {
    // r's tree is three layers deep, with a long edge to e; the trees of p and q are two deep and
    // their edges cross
    Node r = node(0), b = node(1), a = node(1), e = node(2), d = node(2), c = node(2);
    Node p = node(0), q = node(0), x = node(1), y = node(1);
    Edge re = graph.createEdge(r, e);
    graph.createEdge(r, b);
    graph.createEdge(r, a);
    graph.createEdge(a, d);
    graph.createEdge(a, c);
    graph.createEdge(q, x);
    graph.createEdge(p, y);
    // Without this provider GivenLayersLayerer refuses the graph, as HierarchicLayouterTest shows.
    graph.addDataProvider(GivenLayersLayerer.layerIdKey, ids);
    TreesDown assigner = new TreesDown();
    new HierarchicLayouter(new GivenLayersLayerer(), assigner).doLayout(graph);

    // The assigner runs once for the whole forest.
    assertEquals(1, assigner.calls.size());
    // the two short trees moved down a layer
    for (Node n : new Node[] {b, p, q}) {
      assertEquals(y(a), y(n), 1e-9);
    }
    for (Node n : new Node[] {e, d, c, x}) {
      // Here y is the node named y; y(y) is its vertical center.
      assertEquals(y(y), y(n), 1e-9);
    }
    assertTrue(y(r) < y(a) && y(a) < y(y));
    // within each layer the nodes stand in the graph's order, though q's and p's edges cross
    assertTrue(x(b) < x(a) && x(a) < x(p) && x(p) < x(q));
    assertTrue(x(e) < x(d) && x(d) < x(c) && x(c) < x(x) && x(x) < x(y));
    // the long edge bends in the middle layer
    assertEquals(3, graph.getPath(re).getPoints().length);
    // The counts match what the test created, so no helper nodes or edges remain.
    assertEquals(10, graph.nodeCount());
    assertEquals(7, graph.edgeCount());
  }

  @Test
  void theAssignerGetsTheGraphWithItsPortGroupsAndConstraints() {
    Node a = node(0), b = node(1);
    graph.createEdge(a, b);
    graph.addDataProvider(GivenLayersLayerer.layerIdKey, ids);
    NodeDoubleMap groups = graph.createNodeMap(), constraints = graph.createNodeMap();
    graph.addDataProvider(PortGroupKeys.SOURCE_GROUP_KEY, groups);
    graph.addDataProvider(PortGroupKeys.TARGET_CONSTRAINT_KEY, constraints);
    TreesDown assigner = new TreesDown();
    HierarchicLayouter layouter = new HierarchicLayouter(new GivenLayersLayerer(), assigner);
    // The stage wraps the same layouter and assigner.
    ForestLayouter stage = new ForestLayouter(layouter, assigner);
    assertTrue(stage.canLayout(graph));

    // as a layouter the stage runs its layouter, which lays out through its own stage
    stage.doLayout(graph);
    assertEquals(1, assigner.calls.size());
    Object[] call = (Object[]) assigner.calls.get(0);
    // No user data was set.
    assertNull(call[0]);
    assertSame(graph, call[1]);
    // Only the two registered providers come through; the other two keys have none.
    assertSame(groups, call[2]);
    assertNull(call[3]);
    assertNull(call[4]);
    assertSame(constraints, call[5]);
    // After layout the layouter no longer holds a graph.
    assertNull(HierarchicLayouter.getGraph(layouter));
    assertTrue(y(a) < y(b));
  }

  @Test
  void layersOutsideTheCountAreRefused() {
    Node a = node(0), b = node(1);
    graph.createEdge(a, b);
    graph.addDataProvider(GivenLayersLayerer.layerIdKey, ids);
    // Puts every node on index layerCount, one past the last valid layer, layerCount - 1.
    LayerAssigner tooDeep = (userData, g, layerMap, layerCount, nw, ew, nd, ed, sg, tg, sc, tc) -> {
      for (Node n : g.nodeArray()) {
        layerMap.setInt(n, layerCount);
      }
    };
    assertThrows(ArrayIndexOutOfBoundsException.class,
        () -> new HierarchicLayouter(new GivenLayersLayerer(), tooDeep).doLayout(graph));
  }
}
