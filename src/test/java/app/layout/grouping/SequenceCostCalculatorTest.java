package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.layout.DvsContext;
import app.reflect.Cell;
import app.reflect.Edge;
import app.reflect.NodeList;
import graph.base.Node;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * The cost of moving a node within its layer (the weighted crossings of its edges with those of
 * the nodes it passes, removed or added), and whether the nodes it passes let it.
 */
class SequenceCostCalculatorTest {
  private final DvsContext graph = new DvsContext();
  private final Map data = new HashMap();
  private final NodeWrapper nodeInfo = new NodeWrapper() {
    public NodeData get(Node node) {
      return (NodeData) data.get(node);
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      throw new UnsupportedOperationException();
    }
  };

  /** Node data of the given kind in the given layer, or none. */
  private static NodeData nodeData(int kind, LayerPartition layer) {
    return (NodeData) Proxy.newProxyInstance(NodeData.class.getClassLoader(), new Class[] {NodeData.class},
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "getKind": return (byte) kind;
            case "getPartition": return layer;
            default: return InvocationHandler.invokeDefault(proxy, method, args);
          }
        });
  }

  private static LayerPartition layer(int index) {
    return (LayerPartition) Proxy.newProxyInstance(LayerPartition.class.getClassLoader(),
        new Class[] {LayerPartition.class}, (proxy, method, args) -> method.isDefault()
            ? InvocationHandler.invokeDefault(proxy, method, args) : index);
  }

  private Cell cellOf(NodeList layer, Node node) {
    Cell cell = layer.peek();
    while (cell.getValue() != node) {
      cell = cell.getNext();
    }
    return cell;
  }

  @Test
  void countsTheWeightedCrossingsAMoveRemovesOrAdds() {
    Node u0 = graph.createNode(), u1 = graph.createNode(), v0 = graph.createNode(), v1 = graph.createNode();
    Edge crossing = graph.createEdge(u1, v0);
    Edge other = graph.createEdge(u0, v1);
    double[] weights = new double[2];
    weights[crossing.getIndex()] = 2;
    weights[other.getIndex()] = 3;
    int[] positions = {0, 1, 0, 1};
    SequenceCostCalculator costs = new SequenceCostCalculator(graph, positions, nodeInfo, null, null, null, weights);
    NodeList lower = new NodeList();
    lower.add(v0);
    lower.add(v1);

    assertEquals(-6, costs.computeShiftCost(cellOf(lower, v0), 1, true));
    assertEquals(-6, costs.computeShiftCost(cellOf(lower, v1), -1, true));
    assertEquals(0, costs.computeShiftCost(cellOf(lower, v0), 0, true));
    // going down, the upper layer's nodes have no out-edges to the layer below
    assertEquals(0, costs.computeShiftCost(cellOf(lower, v0), 1, false));

    NodeList upper = new NodeList();
    upper.add(u0);
    upper.add(u1);
    graph.reconnect(crossing, u0, v0);
    graph.reconnect(other, u1, v1);
    assertEquals(6, costs.computeShiftCost(cellOf(upper, u0), 1, false));
  }

  @Test
  void runsThatMeetAtTheMovedNodeAreComparedOnTheirCommonEdge() {
    Node x = graph.createNode(), n = graph.createNode(), m = graph.createNode(), s = graph.createNode();
    // s has no place in the layer: its edges make a run from x to n and one from n to m
    graph.createEdge(s, x);
    graph.createEdge(s, n);
    graph.createEdge(s, m);
    SequenceCostCalculator costs =
        new SequenceCostCalculator(graph, new int[] {0, 1, 2, -1}, nodeInfo, null, null, new int[] {2, 1, 1}, new double[] {1, 2, 3});
    NodeList layer = new NodeList();
    layer.add(n);
    layer.add(m);

    // both runs end on the edge into n, whose order moving n past m doesn't change
    assertEquals(0, costs.computeShiftCost(cellOf(layer, n), 1, true));
  }

  @Test
  void letsANodePassOnlyNodesItMayBeOrderedAgainst() {
    Node a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
    data.put(a, nodeData(0, null));
    data.put(b, nodeData(13, null));
    data.put(c, nodeData(0, null));
    NodeList layer = new NodeList();
    layer.add(a);
    layer.add(b);
    layer.add(c);
    SequenceCostCalculator costs = new SequenceCostCalculator(graph, new int[] {0, 1, 2}, nodeInfo, null, null, null, null);

    assertTrue(costs.isFeasibleShift(cellOf(layer, a), 0));
    assertFalse(costs.isFeasibleShift(cellOf(layer, a), 1));
    assertTrue(costs.isFeasibleShift(cellOf(layer, c), -1));
    assertFalse(costs.isFeasibleShift(cellOf(layer, c), 1));

    data.put(b, nodeData(0, layer(0)));
    data.put(c, nodeData(0, layer(1)));
    assertTrue(costs.isFeasibleShift(cellOf(layer, a), 2));
    assertTrue(costs.isWorseOrder(c, b));
    assertFalse(costs.isFeasibleShift(cellOf(layer, b), 1));
  }
}
