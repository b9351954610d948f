package app.layout.grouping;

import static app.layout.grouping.EdgeDataProvidersTest.edgeData;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Location;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.layout.Spacing;
import app.reflect.Edge;
import app.reflect.ValueReader;
import app.util.EdgeFilter;
import graph.base.Node;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;

/**
 * The spacing of the nodes of a layer: how far the ports on one side of a node reach, and whether
 * two fixed nodes keep apart.
 */
class LayerSpacingTest {
  private final DvsContext graph = new DvsContext();
  private final LayerGroup group = new LayerGroup() {};
  private final Map nodeData = new HashMap();
  private final Map edgeData = new HashMap();
  private final LayoutDataProvider data = new LayoutDataProvider() {
    public NodeData get(Node node) {
      return (NodeData) nodeData.get(node);
    }

    public NodeLayoutData getEdgeData(Edge edge) {
      return (NodeLayoutData) edgeData.get(edge);
    }
  };

  private AbstractVertex vertex(Node node, byte kind, Spacing insets) {
    AbstractVertex v = new AbstractVertex(kind, node, group, insets);
    nodeData.put(node, v);
    return v;
  }

  @Test
  void theExtentOfASideIsReachedByThePortsOnThatSideAndTheCollectedEdgesByTheirRules() {
    Node node = graph.createNode(), a = graph.createNode(), b = graph.createNode(),
        above = graph.createNode(), same = graph.createNode();
    Edge out1 = graph.createEdge(node, a), out2 = graph.createEdge(node, b);
    Edge in = graph.createEdge(above, node);
    Edge north = graph.createEdge(node, same), free = graph.createEdge(same, node);
    graph.setSourceAnchor(out1, new Location(-15, 10));
    graph.setSourceAnchor(out2, new Location(20, 10));
    graph.setTargetAnchor(in, new Location(5, -10));
    // the collected edges: an out edge bound to the north side, and an in edge that goes by its
    // port's height, which lies below the center
    graph.setSourceAnchor(north, new Location(-30, 10));
    graph.setTargetAnchor(free, new Location(25, 5));
    edgeData.put(north, edgeData("getStatus", EdgeStatus.create((byte) 1)));
    edgeData.put(free, edgeData());
    AbstractVertex v = vertex(node, (byte) 0, null);
    v.addEdge(north);
    v.addEdge(free);

    // the south side: the out edges, and the collected in edge by its port
    assertEquals(25.0, LayerSpacing.computeExtent(node, graph, false, data, false));
    assertEquals(-30.0, LayerSpacing.computeExtent(node, graph, false, data, true));
    // the north side: the in edges, and the collected out edge by its rule
    assertEquals(25.0, LayerSpacing.computeExtent(node, graph, true, data, false));
    assertEquals(-30.0, LayerSpacing.computeExtent(node, graph, true, data, true));
    edgeData.put(north, edgeData());
    assertEquals(0.0, LayerSpacing.computeExtent(node, graph, true, data, true));
  }

  @Test
  void twoFixedNodesConflictOnlyWhenTheirRangesWidenedByTheGapStayApart() {
    Node left = graph.createNode(), right = graph.createNode();
    graph.setLocation(left, 0, 0);
    graph.setSize(left, 10, 10);
    graph.setSize(right, 10, 10);
    vertex(left, (byte) 0, new Spacing(0, 0, 0, 0));
    vertex(right, (byte) 0, new Spacing(0, 4, 0, 0));
    LayerSettings settings = settings(null, 3);

    // neither position is fixed: no conflict, unless nodes of type 0 count as fixed
    graph.setLocation(right, 40, 0);
    assertFalse(LayerSpacing.isConflicting(graph, data, left, right, false, settings));
    assertTrue(LayerSpacing.isConflicting(graph, data, left, right, true, settings));

    // left reaches to 10 and a node's own gap of 10 more (none has one); right begins at its x
    // less its inset of 4, and ranges that only touch stay apart
    graph.setLocation(right, 23, 0);
    assertFalse(LayerSpacing.isConflicting(graph, data, left, right, true, settings));
    graph.setLocation(right, 24, 0);
    assertTrue(LayerSpacing.isConflicting(graph, data, left, right, true, settings));

    // a node of another kind counts as fixed only by its fixed position; to it the gap is left's
    vertex(right, (byte) 7, new Spacing(0, 4, 0, 0));
    assertFalse(LayerSpacing.isConflicting(graph, data, left, right, true, settings));
    LayerSettings fixed = settings(Set.of(left, right), 3);
    assertTrue(LayerSpacing.isConflicting(graph, data, left, right, false, fixed));
    graph.setLocation(right, 23, 0);
    assertFalse(LayerSpacing.isConflicting(graph, data, left, right, false, fixed));
    assertFalse(LayerSpacing.isConflicting(graph, data, left, null, true, fixed));
  }

  @Test
  void twoFreeNodesAreKeptApartByTheLayersDefaultGap() {
    Node left = graph.createNode(), right = graph.createNode();
    graph.setSize(left, 10, 10);
    graph.setSize(right, 10, 10);
    vertex(left, (byte) 7, new Spacing(0, 0, 0, 0));
    vertex(right, (byte) 7, new Spacing(0, 0, 0, 0));
    LayerSettings fixed = settings(Set.of(left, right), 3);

    graph.setLocation(right, 12, 0);
    assertFalse(LayerSpacing.isConflicting(graph, data, left, right, false, fixed));
    graph.setLocation(right, 13, 0);
    assertTrue(LayerSpacing.isConflicting(graph, data, left, right, false, fixed));
  }

  private static LayerSettings settings(Set fixedNodes, double gap) {
    ValueReader positions = fixedNodes == null ? null : new EdgeFilter() {
      public Object get(Object node) {
        return fixedNodes.contains(node) ? node : null;
      }
    };
    return new LayerSettings() {
      public ValueReader getFixedPositions() {
        return positions;
      }

      public double getDefaultSpacing() {
        return gap;
      }
    };
  }
}
