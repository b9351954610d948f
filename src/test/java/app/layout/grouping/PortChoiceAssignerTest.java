package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.layout.PortChoice;
import app.layout.PortChoiceEntry;
import app.layout.PortChoiceSet;
import app.reflect.Edge;
import app.util.EdgeFilter;
import graph.base.Node;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * The port-candidate stage: each edge end takes the cheapest choice its edge or node offers, a
 * registered choice only as often as its entry allows, and an end whose rule keeps its point
 * keeps it.
 */
class PortChoiceAssignerTest {
  private final DvsContext graph = new DvsContext();
  private final Map edgeData = new HashMap();
  private final NodeWrapper layoutData = new NodeWrapper() {
    public NodeData get(Node node) {
      return null;
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      return (NodeLayoutData) edgeData.get(edge);
    }
  };

  private static PortChoice choice(int side, double cost) {
    return new PortChoice() {
      public int getDirection(byte orientation) {
        return side;
      }

      public boolean isFixedPosition() {
        return false;
      }

      public double getXOffset(byte orientation, boolean mirroring) {
        return 0;
      }

      public double getYOffset(byte orientation, boolean mirroring) {
        return 0;
      }

      public double getCost() {
        return cost;
      }
    };
  }

  private static PortChoiceEntry entry(PortChoice choice, int count) {
    return new PortChoiceEntry() {
      public PortChoice getChoice() {
        return choice;
      }

      public int getCount() {
        return count;
      }
    };
  }

  /** Mutable edge data with the given choices and target rule; the ports it is given go to ports. */
  private static MutableLayoutData data(List sourceChoices, EdgeStatus targetRule, List ports) {
    return (MutableLayoutData) Proxy.newProxyInstance(MutableLayoutData.class.getClassLoader(),
        new Class[] {MutableLayoutData.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "withPort":
              ports.add(args[1]);
              return proxy;
            case "getBends":
              return sourceChoices;
            case "getTargetPort":
              return targetRule;
            default:
              return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : null;
          }
        });
  }

  @Test
  void endsTakeTheCheapestChoiceLeftAndAFixedRuleStays() {
    Node a = graph.createNode(), b = graph.createNode();
    Edge first = graph.createEdge(a, b), second = graph.createEdge(a, b);
    PortChoice east = choice(4, 1), north = choice(1, 5), west = choice(8, 2);
    List firstPorts = new ArrayList(), secondPorts = new ArrayList();
    EdgeStatus keptPoint = EdgeStatus.create((byte) 2, true);
    edgeData.put(first, data(List.of(north, east), null, firstPorts));
    edgeData.put(second, data(List.of(east, north), keptPoint, secondPorts));
    PortChoiceSet atB = () -> List.of(entry(west, 1)).iterator();

    PortChoiceAssigner assigner = new PortChoiceAssigner(layoutData, (byte) 0, false, new EdgeFilter() {
      public Object get(Object node) {
        return node == b ? atB : null;
      }
    });
    assigner.assign(graph, List.of(first, second).iterator(), List.of(entry(east, 1)).iterator());

    assertEquals(List.of(EdgeStatus.create((byte) 4), EdgeStatus.create((byte) 8)), firstPorts);
    assertEquals(List.of(EdgeStatus.create((byte) 1), keptPoint), secondPorts);
  }
}
