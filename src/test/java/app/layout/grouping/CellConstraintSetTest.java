package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.layout.DvsContext;
import app.reflect.Edge;
import graph.base.Node;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * The costs of a node's four sides: their kind by the options and the node's edge weights, the
 * side numbers wrapped into 0 to 3, the side lengths, and the edges put on the node.
 */
class CellConstraintSetTest {
  private final DvsContext graph = new DvsContext();
  private final Node node = graph.createNode();
  private final Node other = graph.createNode();
  private final Edge edge = graph.createEdge(node, other);
  private final Edge back = graph.createEdge(other, node);
  private final Map weights = new HashMap();
  private final NodeWrapper data = new NodeWrapper() {
    public NodeData get(Node n) {
      throw new UnsupportedOperationException();
    }

    public NodeLayoutData getEdgeData(Edge e) {
      return EdgeDataProvidersTest.edgeData("getHeight", weights.get(e));
    }
  };

  private static OrderingOptions options(boolean enabled, int mode) {
    return new OrderingOptions() {
      public boolean isEnabled() {
        return enabled;
      }

      public int getMode(Node n, DvsContext context) {
        return mode;
      }

      public double getThreshold() {
        return 0.5;
      }
    };
  }

  @Test
  void takesTheCostKindFromTheOptionsAndTheEdgeWeights() {
    weights.put(edge, 0.0);
    weights.put(back, -1.0);
    assertInstanceOf(SimpleConstraint.class, new CellConstraintSet(node, graph, options(false, 1), data).getFirstCost(0));

    weights.put(back, 2.0);
    assertInstanceOf(WeightedConstraint.class, new CellConstraintSet(node, graph, options(true, 0), data).getFirstCost(0));

    ConstraintEntry scaled = new CellConstraintSet(node, graph, options(true, 1), data).getThirdCost(2);
    assertInstanceOf(ScaledConstraint.class, scaled);
    assertEquals(0.5, ((ScaledConstraint) scaled).factor);
    assertEquals(2, scaled.side);
  }

  @Test
  void wrapsSidesAndMeasuresThemOnTheNodesBox() {
    graph.getNodeLayout(node).setSize(10, 20);
    weights.put(edge, 0.0);
    weights.put(back, 0.0);
    CellConstraintSet costs = new CellConstraintSet(node, graph, options(false, 0), data);

    assertSame(costs.getFirstCost(3), costs.getFirstCost(-1));
    assertSame(costs.getSecondCost(1), costs.getSecondCost(5));
    assertEquals(3, costs.getThirdCost(-1).side);
    assertEquals(10, costs.getSize(1));
    assertEquals(20, costs.getSize(-2));
    assertEquals(0, costs.getCostSum(0));

    assertNull(costs.getCommonNode());
    costs.addEdge(back);
    costs.addEdge(edge);
    assertSame(back, costs.getCommonNode().getValue());
    assertEquals(2, costs.getNodes().size());
  }
}
