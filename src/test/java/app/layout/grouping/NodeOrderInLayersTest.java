/*
 * Checks the comparators and sorters that order nodes within layers and edges leaving a layer, on
 * a LayerList whose node and edge data are made on first request: an ObjectDummy per node and an
 * empty proxy per edge. Node positions come from the order of attach calls and are updated when a
 * sorter reorders a layer.
 */
package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import app.geom.Location;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.reflect.Edge;
import graph.base.Node;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * Putting the nodes of each layer and the edges leaving a layer in order.
 */
class NodeOrderInLayersTest {
  private final DvsContext graph = new DvsContext();
  private final Map nodeData = new HashMap();
  private final Map edgeData = new HashMap();
  private final LayoutDataProvider data = new LayoutDataProvider() {
    public NodeData get(Node node) {
      return (NodeData) nodeData.computeIfAbsent(node, n -> new ObjectDummy(n, null));
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      return (NodeLayoutData) edgeData.computeIfAbsent(edge,
          e -> EdgeDataProvidersTest.edgeData());
    }
  };
  private final LayerList layers = new LayerList(data);

  private static Object[] sorted(Comparator order, Object... items) {
    Object[] copy = items.clone();
    Arrays.sort(copy, order);
    return copy;
  }

  private static Object[] nodes(LayerPartition layer) {
    return layer.getNodes().toArray(new Object[layer.getNodes().size()]);
  }

  @Test
  void aComparatorSorterSortsEachLayerOnItsOwnAndThePositionsFollow() {
    Node a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
    Node d = graph.createNode(), e = graph.createNode();
    Map layerOf = new HashMap();
    LayerPartition top = layers.insert(ListEntry.TYPE_NORMAL, 0);
    LayerPartition bottom = layers.insert(ListEntry.TYPE_NORMAL, 1);
    for (Node n : new Node[] {c, a, b}) {
      top.attach(n);
      layerOf.put(n, 0);
    }
    for (Node n : new Node[] {e, d}) {
      bottom.attach(n);
      layerOf.put(n, 1);
    }
    // before sorting, nodes compare by their positions in their layers
    assertArrayEquals(new Object[] {c, a, b}, sorted(new PositionComparator2(new EdgeOrderer(data)), a, b, c));

    Comparator byIndex = (x, y) -> Integer.compare(((Node) x).getIndex(), ((Node) y).getIndex());
    // Each layer is sorted alone, so a, b, c stay in top and d, e in bottom; the positions follow,
    // which flips the comparator's answer for the same three nodes.
    new ComparatorSorter(byIndex).orderNodes(graph, layers, data, null);
    assertArrayEquals(new Object[] {a, b, c}, nodes(top));
    assertArrayEquals(new Object[] {d, e}, nodes(bottom));
    assertArrayEquals(new Object[] {a, b, c}, sorted(new PositionComparator2(new EdgeOrderer(data)), c, b, a));

    LayerSorter sorter = new LayerSorter(n -> (Integer) layerOf.get(n));
    // Arrays.sort on objects is stable, and c stays ahead of a and e ahead of d as given, so
    // LayerComparator2 puts layer 0 before layer 1 and leaves ties in input order rather than by
    // position.
    assertArrayEquals(new Object[] {c, a, e, d}, sorted(new LayerComparator2(sorter), e, c, a, d));
  }

  @Test
  void edgesLeavingALayerSortBySourcePositionThenByTheSideAndPointOfTheirTargetEnd() {
    Node a = graph.createNode(), b = graph.createNode(), t = graph.createNode();
    LayerPartition layer = layers.insert(ListEntry.TYPE_NORMAL, 0);
    layer.attach(a);
    layer.attach(b);
    layers.insert(ListEntry.TYPE_NORMAL, 1).attach(t);
    Edge right = graph.createEdge(a, t), left = graph.createEdge(a, t);
    Edge west = graph.createEdge(a, t), east = graph.createEdge(a, t), fromB = graph.createEdge(b, t);
    // The ends are set relative to t's center, so only their horizontal offset differs.
    Location center = graph.getCenter(t);
    graph.setEnd(right, new Location(center.x + 300, center.y));
    graph.setEnd(left, new Location(center.x - 200, center.y));
    graph.setEnd(fromB, new Location(center.x - 900, center.y));
    edgeData.put(west, EdgeDataProvidersTest.edgeData("getDefaultStatus", EdgeStatus.of((byte) 8)));
    edgeData.put(east, EdgeDataProvidersTest.edgeData("getDefaultStatus", EdgeStatus.of((byte) 4)));
    edgeData.put(right, EdgeDataProvidersTest.edgeData("getDefaultStatus", EdgeStatus.of((byte) 0)));

    WeightedOrderComparator order = new WeightedOrderComparator(graph, layers, data);
    // fromB comes last though its end lies furthest left, since its source b follows a. Among a's
    // edges the one with status 8 comes first and the one with status 4 last; left and right fall
    // between, in the order of their end offsets, -200 before +300.
    assertArrayEquals(new Object[] {west, left, right, east, fromB},
        sorted(order, fromB, east, right, west, left));
  }
}
