package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Location;
import app.layout.DvsContext;
import app.layout.lanes.Grid;
import app.reflect.Edge;
import graph.base.Node;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * Long edges split into one dummy per layer they cross and folded back into one path, and the
 * lane their dummies take.
 */
class LaneEdgeRouterTest {
  private final DvsContext graph = new DvsContext();
  private final Map data = new HashMap();
  private final LayoutData layoutData = new LayoutData() {
    public NodeData get(Node node) {
      return (NodeData) data.get(node);
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      return EdgeDataProvidersTest.edgeData();
    }
  };
  private final Grid grid = new Grid() {};
  private final LayerIndex layers = index -> layer(index, grid);

  private static LayerPartition layer(int index, Grid grid) {
    return (LayerPartition) Proxy.newProxyInstance(LayerPartition.class.getClassLoader(),
        new Class[] {LayerPartition.class}, (proxy, method, args) -> method.getName().equals("getGrid") ? grid
            : method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : index);
  }

  private Node node(int layer, Lane lane) {
    Node node = graph.createNode();
    data.put(node, Proxy.newProxyInstance(NodeData.class.getClassLoader(), new Class[] {NodeData.class},
        (proxy, method, args) -> {
          switch (method.getName()) {
            case "getKind": return (byte) 0;
            case "getPartition": return layer(layer, grid);
            case "lane": return lane;
            default: return InvocationHandler.invokeDefault(proxy, method, args);
          }
        }));
    return node;
  }

  @Test
  void splitsALongEdgeAndFoldsItsDummiesBackIntoOnePath() {
    Node source = node(0, null);
    Node target = node(3, null);
    Edge edge = graph.createEdge(source, target);
    graph.createEdge(source, node(1, null));
    LaneEdgeRouter router = new LaneEdgeRouter();

    router.routeEdges(graph, layers, layoutData, new SegmentBuilder(graph, data));

    assertEquals(5, graph.getNodeCount());
    Node first = source.firstOut().target();
    graph.setLocation(target, 0, 300);
    int[] dummies = {0};
    data.forEach((node, info) -> {
      if (((NodeData) info).type() == 1) {
        assertSame(edge, ((NodeData) info).owner());
        graph.setLocation((Node) node, 100, 100 * ((NodeData) info).index());
        dummies[0]++;
      }
    });
    assertEquals(2, dummies[0]);

    router.routeLaneEdges(graph, layoutData, new BendPolicy(graph, null));

    assertEquals(3, graph.getNodeCount());
    assertEquals(2, graph.getEdgeCount());
    assertTrue(graph.contains(edge));
    Location[] points = graph.getPath(edge).getPoints();
    assertEquals(graph.getCenter(source), points[0]);
    assertEquals(graph.getCenter(target), points[points.length - 1]);
    assertTrue(Arrays.asList(points).contains(graph.getCenter(first)));
  }

  @Test
  void dummiesTakeTheLaneOfTheCostlierEndOnlyWhenACostIsOverItsLimit() {
    Lane cheap = grid -> new LaneCost(5, 10);
    Lane dear = grid -> new LaneCost(8, 10);
    Lane full = grid -> new LaneCost(10, 10);
    Lane over = grid -> new LaneCost(12, 10);

    assertSame(over, LaneEdgeRouter.chooseSide(graph.createEdge(node(0, cheap), node(2, over)), graph, layoutData, layers));
    assertSame(over, LaneEdgeRouter.chooseSide(graph.createEdge(node(0, over), node(2, cheap)), graph, layoutData, layers));
    assertNull(LaneEdgeRouter.chooseSide(graph.createEdge(node(0, cheap), node(2, dear)), graph, layoutData, layers));
    assertNull(LaneEdgeRouter.chooseSide(graph.createEdge(node(0, full), node(2, full)), graph, layoutData, layers));
  }
}
