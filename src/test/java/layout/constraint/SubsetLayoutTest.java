package layout.constraint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.NodeDoubleMap;
import app.reflect.ValueReader;
import graph.base.Node;
import graph.util.DoubleMapFactory;
import graphlib.layout.DvsContext;
import graphlib.layout.grouping.LayoutKeys;
import org.junit.jupiter.api.Test;

class SubsetLayoutTest {
  private final DvsContext graph = new DvsContext();
  private final LayoutContext context = new LayoutContext();
  private final NodeDoubleMap subset = DoubleMapFactory.createNodeMap();

  private Node[] nodes(int count) {
    Node[] result = new Node[count];
    for (int i = 0; i < count; i++) {
      result[i] = graph.createNode();
      subset.setBool(result[i], true);
    }
    return result;
  }

  private Object parent(Node n) {
    return graph.getDataProvider(LayoutKeys.COORDINATES).get(n);
  }

  @Test
  void subsetNodesOfEachComponentGetAGroupNodeOfTheirOwnUntilRelease() {
    Node[] n = nodes(4);
    graph.createEdge(n[0], n[1]);
    graph.createEdge(n[2], n[3]);
    subset.setBool(n[3], false);
    ValueReader former = DoubleMapFactory.createNodeMap();
    graph.addDataProvider(LayoutKeys.NODE_FLAGS, former);

    SubsetLayout layout = new SubsetLayout(context, graph);
    layout.layoutSubset(subset);

    assertEquals(6, graph.nodeCount());
    Node first = (Node) parent(n[0]);
    Node second = (Node) parent(n[2]);
    assertSame(first, parent(n[1]));
    assertNotEquals(first, second);
    assertNull(parent(n[3]));
    assertEquals(1.0, graph.getSize(first).width());
    assertTrue(graph.getDataProvider(LayoutKeys.NODE_FLAGS).getBool(first));
    assertTrue(subset.getBool(second));
    assertSame(subset, graph.getDataProvider(LayoutContext.FIXED_KEY));
    assertSame(n[2], graph.getDataProvider(LayoutKeys.LISTENER).get(n[2]));

    layout.release();
    assertEquals(4, graph.nodeCount());
    assertSame(former, graph.getDataProvider(LayoutKeys.NODE_FLAGS));
    assertNull(graph.getDataProvider(LayoutKeys.COORDINATES));
  }

  @Test
  void aNullSubsetPutsEveryNodeIn() {
    Node[] n = nodes(2);
    graph.createEdge(n[0], n[1]);
    SubsetLayout layout = new SubsetLayout(context, graph);
    layout.layoutSubset(null);
    assertEquals(3, graph.nodeCount());
    assertNotNull(parent(n[0]));
    assertSame(parent(n[0]), parent(n[1]));
    layout.release();
    assertEquals(2, graph.nodeCount());
  }

  @Test
  void topLevelGroupsStandForTheirContentWhileComponentsAreFound() {
    // groups g and h hold x and y; the edge x -> y joins g and h, z stays alone
    Node[] n = nodes(5);
    Node g = n[0], h = n[1], x = n[2], y = n[3], z = n[4];
    graph.createEdge(x, y);
    graph.setLocation(x, 40, 50);
    NodeDoubleMap groups = DoubleMapFactory.createNodeMap();
    groups.setBool(g, true);
    groups.setBool(h, true);
    NodeDoubleMap ids = DoubleMapFactory.createNodeMap();
    NodeDoubleMap parents = DoubleMapFactory.createNodeMap();
    for (int i = 0; i < n.length; i++) ids.set(n[i], "n" + i);
    parents.set(x, "n0");
    parents.set(y, "n1");
    graph.addDataProvider(LayoutKeys.NODE_FLAGS, groups);
    graph.addDataProvider(LayoutKeys.LISTENER, ids);
    graph.addDataProvider(LayoutKeys.COORDINATES, parents);

    new SubsetLayout(context, graph).layoutSubset(subset);

    assertNotNull(parent(g));
    assertSame(parent(g), parent(h));
    assertNotEquals(parent(g), parent(z));
    assertSame(g, parent(x));
    assertSame(h, parent(y));
    assertEquals(7, graph.nodeCount());
    assertEquals(1, graph.edgeCount());
    assertEquals(40.0, graph.getLocation(x).x());
    assertSame(y, x.firstOut().getTarget());
  }

  @Test
  void theDimensionChoosesHowTheSubsetIsGrouped() {
    Node[] n = nodes(4);
    graph.createEdge(n[0], n[1]);
    graph.createEdge(n[2], n[1]);
    graph.createEdge(n[2], n[3]);
    // by distance from the seed n[0], the edges followed both ways
    context.dimension = 2;
    NodeDoubleMap seeds = DoubleMapFactory.createNodeMap();
    seeds.setBool(n[0], true);
    context.seedMap = seeds;
    SubsetLayout layout = new SubsetLayout(context, graph);
    layout.layoutSubset(subset);
    assertEquals(8, graph.nodeCount());
    assertNotEquals(parent(n[2]), parent(n[3]));
    layout.release();

    // every node alone
    context.dimension = 3;
    layout.layoutSubset(subset);
    assertEquals(8, graph.nodeCount());
    assertNotEquals(parent(n[0]), parent(n[1]));
    layout.release();

    // by connected component
    context.dimension = 0;
    layout.layoutSubset(subset);
    assertEquals(5, graph.nodeCount());
    assertSame(parent(n[0]), parent(n[3]));
  }
}
