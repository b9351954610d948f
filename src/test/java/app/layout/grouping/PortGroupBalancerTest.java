package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.geom.Location;
import app.layout.EdgeStatus;
import app.layout.LayoutGraph;
import app.layout.PortConstraint;
import app.layout.PortConstraintKeys;
import app.reflect.Edge;
import app.reflect.ValueReader;
import app.util.DataProviders;
import app.util.Maps;
import graph.base.EdgeMap;
import graph.base.Node;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * Edges of one port group at a node share the side that their master edge gets, and its point
 * when that is strong; edge groups count as port groups while the balancer runs.
 */
class PortGroupBalancerTest {
  private final LayoutGraph graph = new LayoutGraph();
  private final Map data = new HashMap();
  private final Map ports = new HashMap();
  private final EdgeMap groups = Maps.createEdgeMap();
  private final LayoutData layoutData = new LayoutData() {
    public NodeData get(Node node) {
      return (NodeData) data.get(node);
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      return (NodeLayoutData) data.get(edge);
    }
  };

  private static LayerPartition layer(int index) {
    return (LayerPartition) Proxy.newProxyInstance(LayerPartition.class.getClassLoader(),
        new Class[] {LayerPartition.class}, (proxy, method, args) -> index);
  }

  private Node node(int layer) {
    Node node = graph.createNode();
    LayerPartition partition = layer(layer);
    data.put(node, Proxy.newProxyInstance(NodeData.class.getClassLoader(), new Class[] {NodeData.class},
        (proxy, method, args) -> method.getName().equals("getKind") ? (byte) 0
            : method.getName().equals("getPartition") ? partition : InvocationHandler.invokeDefault(proxy, method, args)));
    return node;
  }

  /** An edge whose source end has the group and status; the ports set into its data go to ports. */
  private Edge edge(Node source, Node target, Object group, EdgeStatus status) {
    Edge edge = graph.createEdge(source, target);
    groups.set(edge, group);
    data.put(edge, Proxy.newProxyInstance(MutableLayoutData.class.getClassLoader(),
        new Class[] {MutableLayoutData.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "withPort": ports.put(edge, args[1]); return proxy;
            case "getStatus": return status;
            case "getDefaultStatus": return null;
            case "isFlipped": return false;
            case "getSourcePortGroup": return group;
            default: return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : null;
          }
        }));
    return edge;
  }

  @Test
  void edgesOfOneGroupTakeTheSideAndPointOfTheirMasterEdge() {
    Node node = node(0);
    Edge plain = edge(node, node(1), "g", null);
    Edge master = edge(node, node(1), "g", EdgeStatus.create((byte) 0, true));
    Edge single = edge(node, node(1), "h", null);
    Edge ungrouped = edge(node, node(1), null, null);
    graph.addDataProvider(PortConstraintKeys.SOURCE_PORT_GROUP_KEY, groups);
    Location port = new Location(5, 10);
    graph.setSourcePoint(master, port);
    PortGroupBalancer balancer = new PortGroupBalancer(graph);

    balancer.prepareGroups(layoutData);
    assertSame(master, graph.getDataProvider(PortGroupBalancer.TARGET_MASTER_EDGE_KEY).get(plain));
    balancer.assignPortConstraints(layoutData, new PortConstraintAssigner(layoutData));

    // the master's own constraint names no side: the lower layer of its target gives the south side
    assertEquals(PortConstraint.create((byte) 2, true), ports.get(master));
    assertEquals(PortConstraint.create((byte) 2, true), ports.get(plain));
    assertSame(port, graph.getSourcePoint(plain));
    assertNull(ports.get(single));
    assertNull(ports.get(ungrouped));
    assertNull(graph.getDataProvider(PortGroupBalancer.TARGET_MASTER_EDGE_KEY));
  }

  @Test
  void edgeGroupsCountAsPortGroupsUntilTheProvidersAreRestored() {
    Edge grouped = edge(node(0), node(1), "g", null);
    Edge other = edge(node(0), node(1), null, null);
    graph.addDataProvider(PortConstraintKeys.SOURCE_PORT_GROUP_KEY, groups);
    graph.addDataProvider(PortConstraintKeys.SOURCE_EDGE_GROUP_KEY, DataProviders.of("e"));
    PortGroupBalancer balancer = new PortGroupBalancer(graph);

    balancer.installProviders();
    ValueReader installed = graph.getDataProvider(PortConstraintKeys.SOURCE_PORT_GROUP_KEY);
    assertEquals("g", installed.get(grouped));
    assertEquals("e", installed.get(other));
    balancer.restoreProviders();
    assertSame(groups, graph.getDataProvider(PortConstraintKeys.SOURCE_PORT_GROUP_KEY));
  }

  @Test
  void aGroupAtANodeThatSpansLayersTakesTheSideThatMostOfItsEdgesLeaveBy() {
    Node spanning = node(2);
    Edge up = edge(spanning, node(0), "g", null);
    Edge alsoUp = edge(spanning, node(1), "g", null);
    Edge down = edge(spanning, node(6), "g", null);
    Edge within = edge(node(2), spanning, null, null);
    graph.addDataProvider(PortConstraintKeys.SOURCE_PORT_GROUP_KEY, groups);
    NodeSpan span = new NodeSpan(spanning, layer(2), layer(4));
    NodeSpans spans = new NodeSpans() {
      public boolean isActive() {
        return true;
      }

      public void prepare() {
      }

      public void release() {
      }

      public boolean hasSpan(Node node) {
        return node == spanning;
      }

      public boolean isWithin(Node node, Node spanningNode) {
        int layer = layoutData.get(node).getLayer();
        return layer >= 2 && layer <= 4;
      }

      public NodeSpan getSpan(Node node) {
        return node == spanning ? span : null;
      }
    };
    EdgeMap targetMarks = Maps.createEdgeMap(), sourceMarks = Maps.createEdgeMap();

    new PortGroupBalancer(graph).assignGroupConstraints(layoutData, new PortConstraintAssigner(layoutData), spans,
        (byte) 0, 0, targetMarks, sourceMarks);

    // two of the three edges leave the span upward: the whole group goes north
    for (Edge edge : new Edge[] {up, alsoUp, down}) {
      assertEquals(PortConstraint.create((byte) 1, false), ports.get(edge));
    }
    assertNull(ports.get(within));
    assertEquals(true, targetMarks.getBool(within));
  }
}
