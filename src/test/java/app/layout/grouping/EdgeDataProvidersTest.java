/*
 * Checks the readers of edge numbers and flags built from an EdgeDataProviders owner and per-edge
 * layout data: an edge whose data has a layout info gives that info's value, and an edge without
 * one gives a floor, zero or one of the owner's two defaults. Tests fill the edgeData map first,
 * and every reader reaches it through the anonymous provider, which throws instead of handing out
 * node data.
 */
package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Location;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.reflect.Edge;
import graph.base.Node;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * The data providers that read the width, routing, weight, minimum length and distance of edges
 * from their layout data.
 */
class EdgeDataProvidersTest {
  private final DvsContext graph = new DvsContext();
  private final Node a = graph.createNode(), b = graph.createNode();
  private final Edge plain = graph.createEdge(a, b), styled = graph.createEdge(b, a);
  /**
   * Proxy layout data per edge; an edge never put in reads as null.
   */
  private final Map edgeData = new HashMap();
  private final LayoutDataProvider data = new LayoutDataProvider() {
    public NodeData get(Node node) {
      throw new UnsupportedOperationException();
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      return (NodeLayoutData) edgeData.get(edge);
    }
  };

  /** Layout data of an edge that answers the given methods and nothing else. */
  static NodeLayoutData edgeData(Object... namesAndValues) {
    Map answers = new HashMap();
    // The arguments come in pairs of method name and answer; an odd count fails at i + 1.
    for (int i = 0; i < namesAndValues.length; i += 2) {
      answers.put(namesAndValues[i], namesAndValues[i + 1]);
    }
    return (NodeLayoutData) Proxy.newProxyInstance(NodeLayoutData.class.getClassLoader(),
        new Class[] {NodeLayoutData.class}, (proxy, method, args) -> {
          // Default methods run their own body, so only abstract methods read the map.
          if (method.isDefault()) {
            return java.lang.reflect.InvocationHandler.invokeDefault(proxy, method, args);
          }
          // A missing name answers null, which the proxy turns into a NullPointerException for a
          // primitive return type.
          return answers.get(method.getName());
        });
  }

  private static EdgeLayoutInfo info(byte style, double weight, double length, double distance) {
    return new EdgeLayoutInfo() {
      public RoutingStyle getRouting() {
        return () -> style;
      }

      public double getWeight() {
        return weight;
      }

      public double getMinimumLength() {
        return length;
      }

      public double getMinimumDistance() {
        return distance;
      }
    };
  }

  @Test
  void edgesWithSettingsGiveThemAndEdgesWithoutGiveTheOwnersDefaults() {
    edgeData.put(plain, edgeData("getWidth", 0.25));
    edgeData.put(styled, edgeData("getWidth", 3.0, "getLayout", info((byte) 2, 4, 30, 12)));
    // The owner's 20 comes back as the minimum length and its 10 as the minimum distance of an
    // edge with no layout info.
    EdgeDataProviders owner = new EdgeDataProviders(20, 10);

    MinOneMapper width = new MinOneMapper(owner, data);
    // plain's 0.25 is raised to 1.0; styled's 3.0 is above that floor and passes unchanged.
    assertEquals(1.0, width.getDouble(plain));
    assertEquals(3.0, width.getDouble(styled));
    DoubleDataProvider weight = new DoubleDataProvider(owner, data);
    // Without layout info the weight is 0, not a default from the owner.
    assertEquals(0.0, weight.getDouble(plain));
    assertEquals(4.0, weight.getDouble(styled));
    DoubleWithDefault length = new DoubleWithDefault(owner, data);
    assertEquals(20.0, length.getDouble(plain));
    assertEquals(30.0, length.getDouble(styled));
    DoubleWithFallback distance = new DoubleWithFallback(owner, data);
    assertEquals(10.0, distance.getDouble(plain));
    assertEquals(12.0, distance.getDouble(styled));
  }

  @Test
  void onlyEdgesWithARoutingStyleOtherThanZeroAreRouted() {
    NonZeroFilter routed = new NonZeroFilter(new EdgeDataProviders(0, 0), data);
    edgeData.put(plain, edgeData());
    edgeData.put(styled, edgeData("getLayout", info((byte) 0, 1, 0, 0)));
    assertFalse(routed.getBool(plain));
    // Style 0 is treated like having no layout info at all.
    assertFalse(routed.getBool(styled));
    edgeData.put(styled, edgeData("getLayout", info((byte) 3, 1, 0, 0)));
    assertTrue(routed.getBool(styled));
  }

  @Test
  void aSizeIsTheStoredNumberOrTheFallback() {
    LayoutData layoutData = new LayoutData() {
      public NodeData get(Node node) {
        throw new UnsupportedOperationException();
      }

      public NodeLayoutData getEdgeData(Edge edge) {
        return (NodeLayoutData) edgeData.get(edge);
      }
    };
    edgeData.put(plain, edgeData());
    edgeData.put(styled, edgeData("getValue", (NumberValue) () -> 42));
    NodeSizeProvider size = new NodeSizeProvider(new LabelSizing(15), layoutData);
    // No getValue answer gives the LabelSizing number 15; styled's NumberValue gives 42.
    assertEquals(15.0, size.getDouble(plain));
    assertEquals(42.0, size.getDouble(styled));
  }

}
