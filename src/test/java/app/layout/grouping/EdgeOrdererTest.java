package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Location;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.reflect.Edge;
import graph.base.Node;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * The order of the edges at the nodes of a layered graph: a, b above c, d.
 */
class EdgeOrdererTest {
  private final DvsContext graph = new DvsContext();
  private final Node a = graph.createNode(), b = graph.createNode(), c = graph.createNode(), d = graph.createNode();
  private final Edge ac = graph.createEdge(a, c), ad = graph.createEdge(a, d), bc = graph.createEdge(b, c);
  private final Map nodeData = new HashMap();
  private final Map edgeData = new HashMap();
  private final LayoutDataProvider data = new LayoutDataProvider() {
    public NodeData get(Node node) {
      return (NodeData) nodeData.computeIfAbsent(node, n -> new AbstractVertex((byte) 0, (Node) n, null, null));
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      return (NodeLayoutData) edgeData.computeIfAbsent(edge, e -> EdgeDataProvidersTest.edgeData("isActive", false));
    }
  };
  private final LayerList layers = new LayerList(data);

  EdgeOrdererTest() {
    LayerPartition top = layers.insert(ListEntry.TYPE_NORMAL, 0), bottom = layers.insert(ListEntry.TYPE_NORMAL, 1);
    top.attach(a);
    top.attach(b);
    bottom.attach(c);
    bottom.attach(d);
    for (Edge e : new Edge[] {ac, ad, bc}) {
      ((AbstractVertex) data.get(e.source())).addEdge(e);
    }
  }

  @Test
  void strictEndsAreRankedAlongTheirNodeAndEachDistinctPointTakesTheNextStep() {
    EdgeStatus bottomSide = new EdgeStatus((byte) 2, true) {
    };
    edgeData.put(ac, EdgeDataProvidersTest.edgeData("getStatus", bottomSide));
    edgeData.put(ad, EdgeDataProvidersTest.edgeData("getStatus", bottomSide));
    graph.setSourceAnchor(ac, new Location(10, 15));
    graph.setSourceAnchor(ad, new Location(-10, 15));
    int[] order = new int[4], positions = new int[4], outRanks = new int[3];
    byte[] outFlags = new byte[3], inFlags = new byte[3];

    SortOrder.createOrdered(graph, layers, data, order, positions, inFlags, new int[3], outFlags, outRanks,
        (byte) 1, (byte) 0);
    assertArrayEquals(new int[] {0, 0, 1, 1}, order);
    assertArrayEquals(new int[] {0, 1, 0, 1}, positions);
    // a has two edges, so each step is 3; ad's point lies further left
    assertArrayEquals(new byte[] {-1, -1, -2}, outFlags);
    assertArrayEquals(new int[] {6, 3, 0}, outRanks);
    assertArrayEquals(new byte[] {-2, -2, -2}, inFlags);
  }

  @Test
  void theOrdererRoutesEachEdgeThroughANodeOfItsOwnOrdersTheEdgesAndPutsTheEdgeBack() {
    List routes = new ArrayList(), ports = new ArrayList();
    EdgeRouteListener listener = new EdgeRouteListener() {
      public Edge createRoute(Node source, Node target, Edge original, boolean atSource, boolean atTarget) {
        routes.add(new Object[] {source, original, atSource, atTarget});
        return graph.createEdge(source, target);
      }

      public void applyStatus(Edge edge, boolean atSource, EdgeStatus status) {
        ports.add(edge);
      }
    };
    Map comparators = new HashMap();
    AbstractEdgeOrderer orderer = new AbstractEdgeOrderer() {
      public void routeEdges(DvsContext dvs, LayerMapping mapping, NodeWrapper wrapper, EdgeRouteListener l) {
      }

      protected void orderEdge(Node node, Comparator primary, Comparator secondary, DvsContext dvs,
          NodeWrapper wrapper, EdgeRouteListener l) {
        comparators.put(node, new Comparator[] {primary, secondary});
        if (node == a) {
          // the routes of ac and ad: each ends at a node made for it, which the edge from the
          // original target also reaches
          Edge toAc = ac.source().lastOutEdge().getLeftNeighbor(), toAd = ac.source().lastOutEdge();
          assertTrue(secondary.compare(toAc, toAd) < 0);
          dvs.setTargetAnchor(toAc.head().firstInEdge(), new Location(1, 2));
          dvs.setTargetAnchor(toAc.head().lastInEdge(), new Location(3, 4));
        }
      }
    };
    orderer.run(graph, layers, data, listener);

    // one route from the source and one from the target of each edge
    assertEquals(6, routes.size());
    assertArrayEquals(new Object[] {a, ac, true, false}, (Object[]) routes.get(0));
    assertArrayEquals(new Object[] {c, ac, true, false}, (Object[]) routes.get(1));
    // every node of the layers is ordered; by target at the sources, by source at the targets
    assertEquals(4, comparators.size());
    Comparator[] atA = (Comparator[]) comparators.get(a);
    assertTrue(atA[1].compare(ac, ad) < 0);
    assertTrue(atA[0].compare(ac, bc) < 0);
    assertTrue(atA[0].compare(bc, ac) > 0);
    // the made nodes are gone, and ac takes its ends from its route's
    assertEquals(4, graph.nodeCount());
    assertEquals(3, graph.edgeCount());
    assertTrue(graph.contains(ac));
    assertEquals(3, graph.getSourceAnchor(ac).x(), 0);
    assertEquals(1, graph.getTargetAnchor(ac).x(), 0);
    assertTrue(ports.isEmpty());
  }
}
