package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Location;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.reflect.Edge;
import app.util.DoubleMapFactory;
import graph.base.Node;
import graphlib.base.EdgeList;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * The ends that leave a node with no side of their own are spread along its bottom side.
 */
class NodeSideRouterTest {
  private final DvsContext graph = new DvsContext();
  private final Map nodeData = new HashMap();
  private final Map widths = new HashMap();
  private final Map statuses = new HashMap();
  private final LayoutData wrapper = new LayoutData() {
    public NodeData get(Node node) {
      return (NodeData) nodeData.get(node);
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      return (NodeLayoutData) Proxy.newProxyInstance(NodeLayoutData.class.getClassLoader(),
          new Class[] {NodeLayoutData.class}, (proxy, method, args) -> method.getName().equals("thickness")
              ? widths.get(edge) : method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : null);
    }
  };
  private final ArrayNodeList layers = new ArrayNodeList(wrapper);

  /** Keeps the statuses that the placement gives the ends. */
  private final EdgeRouteListener listener = new EdgeRouteListener() {
    public Edge createRoute(Node source, Node target, Edge original, boolean atSource, boolean atTarget) {
      throw new UnsupportedOperationException();
    }

    public void applyStatus(Edge edge, boolean atSource, EdgeStatus status) {
      statuses.put(edge, status);
    }
  };

  private Node node(LayerPartition layer) {
    Node node = graph.createNode();
    nodeData.put(node, new AbstractVertex((byte) 0, node, null, null));
    layer.attach(node);
    return node;
  }

  private Edge edge(Node source, Node target, double width) {
    Edge edge = graph.createEdge(source, target);
    widths.put(edge, width);
    return edge;
  }

  @Test
  void endsThatFitTheBottomSideAreSpreadAlongItFromCornerToCorner() {
    layers.insert(ListEntry.TYPE_NORMAL, 0);
    layers.insert(ListEntry.TYPE_NORMAL, 1);
    Node node = node(layers.get(0));
    graph.setLocation(node, 0, 0);
    graph.setSize(node, 60, 20);
    EdgeList edges = new EdgeList();
    Edge first = edge(node, node(layers.get(1)), 4);
    Edge second = edge(node, node(layers.get(1)), 6);
    edges.addEdge(first);
    edges.addEdge(second);
    NodeSideRouter router = new NodeSideRouter(new EdgeRouter(), graph, wrapper, listener, null);

    assertTrue(router.placeEdges(edges, node, null, DoubleMapFactory.createMap(), true));

    // 13 of the 60 are taken (4 + 3 + 6), so the 47 left go between the two ends.
    assertEquals(new Location(2, 20), graph.startLocation(first));
    assertEquals(new Location(57, 20), graph.startLocation(second));
    assertEquals(EdgeStatus.create((byte) 2, true), statuses.get(first));
    assertEquals(EdgeStatus.create((byte) 2, true), statuses.get(second));
    assertEquals(2, NodeSideRouter.southEdgesOf(router).size());
  }

  @Test
  void endsThatOverflowTheBottomMoveWestOnlyWhenTheirOtherEndLiesThereElseThePlacementFails() {
    layers.insert(ListEntry.TYPE_NORMAL, 0);
    layers.insert(ListEntry.TYPE_NORMAL, 1);
    Node far = node(layers.get(0));
    node(layers.get(0));
    Node node = node(layers.get(0));
    graph.setLocation(node, 0, 0);
    graph.setSize(node, 60, 40);
    EdgeList edges = new EdgeList();
    Edge sameLayer = edge(node, far, 20);
    edges.addEdge(sameLayer);
    edges.addEdge(edge(node, node(layers.get(1)), 20));
    edges.addEdge(edge(node, node(layers.get(1)), 20));
    NodeSideRouter router = new NodeSideRouter(new EdgeRouter(), graph, wrapper, listener, null);

    // 20 + 3 + 20 + 3 + 20 overflow the 60; the edge to the node two places west goes there.
    assertTrue(router.placeEdges(edges, node, null, DoubleMapFactory.createMap(), true));
    assertEquals(1, NodeSideRouter.westEdgesOf(router).size());
    assertSame(sameLayer, NodeSideRouter.westEdgesOf(router).firstEdge());
    assertEquals(2, NodeSideRouter.southEdgesOf(router).size());

    EdgeList down = new EdgeList();
    for (int i = 0; i < 3; i++) {
      down.addEdge(edge(node, node(layers.get(1)), 20));
    }
    assertFalse(new NodeSideRouter(new EdgeRouter(), graph, wrapper, listener, null)
        .placeEdges(down, node, null, DoubleMapFactory.createMap(), true));
  }
}
