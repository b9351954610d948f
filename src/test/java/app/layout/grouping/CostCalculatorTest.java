package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.geom.Location;
import app.layout.LayoutGraph;
import app.reflect.Edge;
import graph.base.Node;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * The cost of a node of a layer next to its right neighbour: how far apart the ends of their edge
 * chains sit at the real node that both chains reach.
 */
class CostCalculatorTest {
  private static final byte REAL = 0, DUMMY = 1;

  private final LayoutGraph graph = new LayoutGraph();
  private final LayerGroup group = new LayerGroup() {};
  private final Map nodeData = new HashMap();
  private final LayoutData data = new LayoutData() {
    public NodeData get(Node node) {
      return (NodeData) nodeData.get(node);
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      throw new UnsupportedOperationException();
    }
  };
  private final LayerList layers = new LayerList(data);

  /** A node of the given kind, put at the end of the layer, which is made when it is new. */
  private Node node(int layer, byte kind) {
    Node n = graph.createNode();
    nodeData.put(n, new AbstractVertex(kind, n, group, null));
    place(layers, layer, n);
    return n;
  }

  /** Puts the node at the end of the layer, which is made when it is new. */
  static void place(LayerList layers, int layer, Node n) {
    while (layers.size() <= layer) {
      layers.insert(ListEntry.TYPE_NORMAL, layers.size());
    }
    layers.get(layer).attach(n);
  }

  private double cost(CostCalculator costs, Node node, Node right) {
    return costs.getCost(graph, null, data, node, right);
  }

  @Test
  void chainsOfDummiesThatReachOneNodeCostTheDistanceOfTheirEndsThere() {
    Node source = node(0, REAL);
    Node d1 = node(1, DUMMY), d2 = node(1, DUMMY);
    Node e1 = node(2, DUMMY), e2 = node(2, DUMMY);
    Node target = node(3, REAL);
    Edge start1 = graph.createEdge(source, d1), start2 = graph.createEdge(source, d2);
    graph.createEdge(d1, e1);
    graph.createEdge(d2, e2);
    Edge end1 = graph.createEdge(e1, target), end2 = graph.createEdge(e2, target);
    graph.setTargetAnchor(end1, new Location(-5, -10));
    graph.setTargetAnchor(end2, new Location(7, -10));
    // the chains also leave one node, 23 apart: the larger cost, of the starts, counts
    graph.setSourceAnchor(start1, new Location(-3, 10));
    graph.setSourceAnchor(start2, new Location(20, 10));

    CostCalculator costs = new CostCalculator();
    costs.computeCosts(graph, layers, data);
    // the pair of the first layer of dummies follows the chains down to the target
    assertEquals(23.0, cost(costs, d1, d2));
    assertEquals(23.0, cost(costs, e1, e2));
    // the last node of a layer and the real nodes have no cost; without a pair there is none
    assertEquals(-1.0, cost(costs, d2, d1));
    assertEquals(-1.0, cost(costs, source, d1));
    assertEquals(0.0, cost(costs, d1, null));

    // with the starts lined up the ends' cost counts, and ends that line up cost nothing
    graph.setSourceAnchor(start2, new Location(-3, 10));
    costs.computeCosts(graph, layers, data);
    assertEquals(12.0, cost(costs, d1, d2));
    graph.setTargetAnchor(end2, new Location(-5, -10));
    costs.computeCosts(graph, layers, data);
    assertEquals(0.0, cost(costs, d1, d2));
  }

  @Test
  void chainsThatOnlyLeaveOneNodeTogetherCostTheDistanceOfTheirStarts() {
    Node source = node(0, REAL);
    Node d1 = node(1, DUMMY), d2 = node(1, DUMMY);
    Node t1 = node(2, REAL), t2 = node(2, REAL);
    Edge start1 = graph.createEdge(source, d1), start2 = graph.createEdge(source, d2);
    Edge end1 = graph.createEdge(d1, t1), end2 = graph.createEdge(d2, t2);
    graph.setSourceAnchor(start1, new Location(-3, 10));
    graph.setSourceAnchor(start2, new Location(20, 10));
    graph.setTargetAnchor(end1, new Location(-5, -10));
    graph.setTargetAnchor(end2, new Location(7, -10));

    CostCalculator costs = new CostCalculator();
    costs.computeCosts(graph, layers, data);
    assertEquals(23.0, cost(costs, d1, d2));
  }
}
