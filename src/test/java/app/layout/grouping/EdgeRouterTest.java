package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Location;
import app.layout.DvsContext;
import app.geom.PointPath;
import app.layout.EdgeStatus;
import app.layout.PortConstraint;
import app.layout.PortSpec;
import app.reflect.Edge;
import graph.base.Node;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * Edges of one source group that span layers are bundled through a group node in an inserted
 * layer, and get their paths back through it.
 */
class EdgeRouterTest {
  private final DvsContext graph = new DvsContext();
  private final Map nodeData = new HashMap();
  private final Map sourceGroups = new HashMap();
  private final Map widths = new HashMap();
  private final Map descriptors = new HashMap();
  private final LayoutData wrapper = new LayoutData() {
    public NodeData get(Node node) {
      return (NodeData) nodeData.get(node);
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      return (NodeLayoutData) Proxy.newProxyInstance(NodeLayoutData.class.getClassLoader(),
          new Class[] {NodeLayoutData.class}, (proxy, method, args) -> {
            switch (method.getName()) {
              case "getSourceEdgeGroup": return sourceGroups.get(edge);
              case "getDescriptor": return descriptors.get(edge);
              case "thickness": return 2 * Math.sqrt(2);
              case "getWidth": return widths.getOrDefault(edge, 0.0);
              case "getHeight": return 0.0;
              case "getIndex": return 0;
              default: return InvocationHandler.invokeDefault(proxy, method, args);
            }
          });
    }
  };
  private final ArrayNodeList layers = new ArrayNodeList(wrapper);

  /** Makes the group nodes in their layers and the routes as edges of the graph. */
  private final EdgeRouteListener listener = new EdgeRouteListener() {
    public Node createNode(ListEntry layer, Object key) {
      return node(layer);
    }

    public Edge createRoute(Node source, Node target, Edge original, boolean atSource, boolean atTarget) {
      return graph.createEdge(source, target);
    }

    public void applyStatus(Edge edge, boolean atSource, EdgeStatus status) {
      throw new UnsupportedOperationException();
    }

    public void setX(Edge edge, double x) {
      widths.put(edge, x);
    }
  };

  private Node node(LayerPartition layer) {
    Node node = graph.createNode();
    nodeData.put(node, new AbstractVertex((byte) 0, node, null, null));
    layer.attach(node);
    return node;
  }

  @Test
  void bundlesTheEdgesOfASourceGroupThroughOneNodeAndRoutesThemBackThroughIt() {
    for (int i = 0; i < 3; i++) {
      layers.insert(ListEntry.TYPE_NORMAL, i);
    }
    Node source = node(layers.get(0));
    Node left = node(layers.get(2));
    Node right = node(layers.get(2));
    Edge toLeft = graph.createEdge(source, left);
    Edge toRight = graph.createEdge(source, right);
    Edge plain = graph.createEdge(source, node(layers.get(1)));
    sourceGroups.put(toLeft, "group");
    sourceGroups.put(toRight, "group");
    widths.put(toRight, 3.0);
    EdgeRouter router = new EdgeRouter();

    router.routeLayers(graph, layers, wrapper, listener, null, null, null, null);

    // One layer of group nodes comes in below the source's; the grouped edges leave the graph.
    assertEquals(4, layers.size());
    assertEquals(1, layers.get(1).getNodes().size());
    Node bundle = (Node) layers.get(1).getNodes().getFirst();
    Edge link = source.edgeTo(bundle);
    assertEquals(2, bundle.outDegree());
    assertEquals(Arrays.asList(toLeft, toRight), Arrays.asList(router.getChain(link).toArray()));
    assertEquals(3.0, wrapper.getEdgeData(link).getX());
    assertFalse(graph.containsEdge(toLeft) || graph.containsEdge(toRight));
    assertTrue(graph.containsEdge(plain));

    graph.setLocation(source, 0, 0);
    graph.setLocation(bundle, 40, 100);
    graph.setLocation(left, 0, 200);
    graph.setLocation(right, 80, 200);
    Location joint = graph.getCenter(bundle);
    router.routeEdges(graph);

    assertTrue(graph.containsEdge(toLeft) && graph.containsEdge(toRight));
    Location[] points = graph.getPath(toRight).getPoints();
    assertEquals(Arrays.asList(graph.getCenter(source), joint, graph.getCenter(right)),
        Arrays.asList(points));
    // The group node leaves the graph once the paths are back.
    assertEquals(4, graph.getNodeCount());
    assertEquals(3, graph.getEdgeCount());
  }

  @Test
  void smoothingCutsTheCornersOfAFixedGroupedEdgeByItsThickness() {
    layers.insert(ListEntry.TYPE_NORMAL, 0);
    layers.insert(ListEntry.TYPE_NORMAL, 1);
    Node source = node(layers.get(0));
    Node target = node(layers.get(1));
    graph.setSize(source, 0, 0);
    graph.setSize(target, 0, 0);
    graph.setLocation(target, 20, 30);
    Edge edge = graph.createEdge(source, target);
    Edge loose = graph.createEdge(source, target);
    Location[] corners = {new Location(0, 0), new Location(0, 10), new Location(20, 10), new Location(20, 30)};
    for (Edge e : new Edge[] {edge, loose}) {
      graph.setPath(e, new PointPath(corners));
      sourceGroups.put(e, "group");
    }
    descriptors.put(edge, new PortSpec(new PortConstraint((byte) 2, (byte) 0)));

    new EdgeRouter().smoothAll(graph, wrapper, length -> length);

    // A thickness of 2 times the root of 2 cuts 2 off each leg at both corners of the step.
    assertEquals(Arrays.asList(new Location(0, 0), new Location(0, 8), new Location(2, 10), new Location(18, 10),
        new Location(20, 12), new Location(20, 30)), Arrays.asList(graph.getPath(edge).getPoints()));
    assertEquals(Arrays.asList(corners), Arrays.asList(graph.getPath(loose).getPoints()));
  }
}
