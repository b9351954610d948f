package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Location;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.layout.Spacing;
import app.reflect.Edge;
import graph.base.Node;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * A same-layer edge taken out of the graph, put on the side of its layer where the nodes that it
 * spans have fewer edges, routed round the layer on a segment that keeps its distance from the
 * nodes, and put back.
 */
class SameLayerEdgeRouterTest {
  private final DvsContext graph = new DvsContext();
  private final Map nodes = new HashMap();
  private final Map edges = new HashMap();
  private final NodeWrapper wrapper = new NodeWrapper() {
    public NodeData get(Node node) {
      return (NodeData) nodes.get(node);
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      return (NodeLayoutData) edges.computeIfAbsent(edge, e -> edgeData());
    }
  };
  private final EdgeRouteListener listener = new EdgeRouteListener() {
    public Edge createRoute(Node source, Node target, Edge original, boolean atSource, boolean atTarget) {
      throw new UnsupportedOperationException();
    }

    public void applyStatus(Edge edge, boolean atSource, EdgeStatus status) {
      throw new UnsupportedOperationException();
    }
  };

  /** Edge data of kind 0 without statuses, margin or owner that keeps whether it is flipped. */
  private static NodeLayoutData edgeData() {
    boolean[] flipped = {false};
    return (NodeLayoutData) Proxy.newProxyInstance(NodeLayoutData.class.getClassLoader(),
        new Class[] {NodeLayoutData.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "isFlagged": return flipped[0];
            case "setFlag": flipped[0] = (Boolean) args[0]; return null;
            case "getMode": return (byte) 0;
            default: return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : null;
          }
        });
  }

  /** A 30 by 30 node at x, keeping 15 free above and below its center. */
  private Node node(double x) {
    Node node = graph.createNode();
    graph.setLocation(node, x, 0);
    graph.setSize(node, 30, 30);
    nodes.put(node, new AbstractVertex((byte) 0, node, null, new Spacing(0, 15, 0, 15)));
    return node;
  }

  @Test
  void routesASameLayerEdgeRoundTheSideWhereTheSpannedNodesHaveNoEdges() {
    Node a = node(0);
    Node b = node(100);
    Node c = node(200);
    Node below = node(100);
    Edge down = graph.createEdge(b, below);
    Edge edge = graph.createEdge(a, c);
    LayerList layers = new LayerList(wrapper);
    ListEntry layer = layers.insert((byte) 0, 0);
    layer.attach(a);
    layer.attach(b);
    layer.attach(c);
    layers.insert((byte) 0, 1).attach(below);
    ((EdgeSink) wrapper.get(a)).addEdge(edge);
    ((EdgeSink) wrapper.get(c)).addEdge(edge);
    SameLayerEdgeRouter router =
        new SameLayerEdgeRouter(wrapper, listener, new Grid(0), new RoutingHelper(graph), new ChooserDialog());

    router.routeSameLayerEdges(graph);
    assertEquals(Arrays.asList(edge), new ArrayList(router.getEdgeList()));
    assertTrue(graph.contains(down));
    assertEquals(1, router.balanceEdgeBends(graph, layers, wrapper, listener));
    SegmentBuilder builder = new SegmentBuilder(new Grid(0), app.paths.PathUtil.create(graph));
    router.placeBends(graph, builder, layer, wrapper, true, 0);
    router.placeBends(graph, builder, layer, wrapper, false, 0);
    builder.finish();
    router.layoutEdgeSegments(graph, builder, layer, wrapper, true, 0);
    router.layoutEdgeSegments(graph, builder, layer, wrapper, false, 0);
    router.processPendingEdges(graph);

    assertTrue(graph.contains(edge));
    assertTrue(router.getEdgeList().isEmpty());
    // b has an edge below the layer and none above, so the edge is flipped to run above it, its
    // source's spacing (15) above the 15 kept free above the centers of its ends
    assertTrue(wrapper.get(edge).isReversed());
    assertArrayEquals(new Location[] {new Location(15, 15), new Location(15, -15), new Location(215, -15),
        new Location(215, 15)}, graph.getPath(edge).getPoints());
  }

  @Test
  void keepsTheEdgesOfABundleApartAndGivesTheRoomTheyTake() {
    Node a = node(0);
    Node b = graph.createNode();
    graph.setLocation(b, 0, 100);
    graph.setSize(b, 30, 30);
    Edge first = graph.createEdge(a, b);
    Edge second = graph.createEdge(a, b);
    SameLayerEdgeRouter router = new SameLayerEdgeRouter(wrapper, listener, new Grid(0), null, new ChooserDialog());

    Rectangle2D.Double box = router.computeBoundingBox(graph, wrapper, a, b, Arrays.asList(first, second), 5);

    // both runs start 10 (the source's spacing) out; the second keeps the edge distance of 10 from
    // the first, and the target's spacing of 15 lies beyond it
    assertEquals(new Rectangle2D.Double(0, 15, 35, 100), box);
    assertArrayEquals(new Location[] {new Location(15, 15), new Location(10, 15), new Location(10, 115),
        new Location(15, 115)}, graph.getPath(first).getPoints());
    assertArrayEquals(new Location[] {new Location(15, 15), new Location(20, 15), new Location(20, 115),
        new Location(15, 115)}, graph.getPath(second).getPoints());
  }

  @Test
  void aStraightEdgeOfABundleLeavesTheEdgesAfterItRouted() {
    Node a = node(0);
    Node b = graph.createNode();
    graph.setLocation(b, 0, 100);
    graph.setSize(b, 30, 30);
    Edge straight = graph.createEdge(a, b);
    graph.setSourcePoint(straight, new Location(0, 50)); // both ends at y 65
    graph.setTargetPoint(straight, new Location(0, -50));
    Edge bent = graph.createEdge(a, b);
    SameLayerEdgeRouter router = new SameLayerEdgeRouter(wrapper, listener, new Grid(0), null, new ChooserDialog());

    router.computeBoundingBox(graph, wrapper, a, b, Arrays.asList(straight, bent), 5);

    assertEquals(2, graph.getPath(straight).getPoints().length);
    Location[] points = graph.getPath(bent).getPoints();
    assertEquals(4, points.length);
    assertEquals(15, points[1].y());
    assertEquals(115, points[2].y());
  }
}
