/*
 * Tests the layered layout end to end with given layer ids. Layers stack downward at least the
 * minimal layer distance apart, and the nodes of a layer keep the minimal node distance. Edges run
 * down with one bend in each layer they cross, an edge set against the layers runs up, and helper
 * nodes are gone afterwards. Further tests cover crossing reduction, how GivenLayersLayerer closes
 * up ids and reverses upward edges, the drawers' argument checks, and how node labels widen the
 * extents seen during placement.
 */
package app.layout.hierarchy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Location;
import app.geom.RectBounds;
import app.layout.DvsContext;
import app.layout.NodeLabelLayout;
import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import app.reflect.NodeList;
import app.reflect.RecordList;
import app.reflect.ValueReader;
import graph.base.Node;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class HierarchicLayouterTest {
  private final DvsContext graph = new DvsContext();
  private final NodeDoubleMap ids = graph.createNodeMap();

  /**
   * Layer ids need not be consecutive; the first test uses 0, 10, 20 and 30.
   */
  private Node node(int layerId, double width, double height) {
    Node n = graph.createNode();
    graph.setSize(n, width, height);
    ids.setInt(n, layerId);
    return n;
  }

  /**
   * The 20 and 40 set here are the distances the assertions check.
   */
  private HierarchicLayouter layouter() {
    graph.addDataProvider(GivenLayersLayerer.layerIdKey, ids);
    HierarchicLayouter layouter = new HierarchicLayouter(new GivenLayersLayerer());
    layouter.setMinimalNodeDistance(20);
    layouter.setMinimalLayerDistance(40);
    return layouter;
  }

  private double right(Node n) {
    return graph.getLocation(n).x() + graph.getSize(n).width();
  }

  @Test
  void aGraphIsLaidOutInLayersWithItsEdgesPointingDown() {
    // The ids 0, 10, 20 and 30 become four layers.
    Node a = node(0, 30, 20), b = node(10, 40, 30), c = node(10, 50, 20), d = node(20, 60, 30),
        e = node(20, 30, 30), f = node(30, 80, 20);
    Edge ab = graph.createEdge(a, b), ac = graph.createEdge(a, c), be = graph.createEdge(b, e),
        cd = graph.createEdge(c, d), af = graph.createEdge(a, f), ad = graph.createEdge(a, d),
        df = graph.createEdge(d, f), fb = graph.createEdge(f, b);
    layouter().doLayout(graph);

    Node[][] layers = {{a}, {b, c}, {d, e}, {f}};
    // Negative infinity lets the first layer pass the distance check.
    double previousBottom = Double.NEGATIVE_INFINITY;
    for (Node[] layer : layers) {
      // All nodes of a layer share one center y; top and bottom collect the layer's vertical
      // extent.
      double y = graph.getCenter(layer[0]).y(), top = Double.MAX_VALUE, bottom = 0;
      for (Node n : layer) {
        assertEquals(y, graph.getCenter(n).y(), 1e-9);
        top = Math.min(top, graph.getLocation(n).y());
        bottom = Math.max(bottom, graph.getLocation(n).y() + graph.getSize(n).height());
      }
      // The gap from the previous layer's bottom to this layer's top must be at least 40, with
      // rounding slack.
      assertTrue(top >= previousBottom + 40 - 1e-9);
      previousBottom = bottom;
    }
    for (Node[] layer : new Node[][] {{b, c}, {d, e}}) {
      // The order within a layer is not fixed, so the left node is picked by x.
      Node left = graph.getLocation(layer[0]).x() < graph.getLocation(layer[1]).x() ? layer[0] : layer[1];
      Node other = left == layer[0] ? layer[1] : layer[0];
      assertTrue(graph.getLocation(other).x() - right(left) >= 20 - 1e-9);
    }

    // fb is left out here because it runs up.
    for (Edge edge : new Edge[] {ab, ac, be, cd, af, ad, df}) {
      Location[] path = graph.getPath(edge).getPoints();
      assertEquals(graph.getCenter(edge.source()), path[0]);
      assertEquals(graph.getCenter(edge.target()), path[path.length - 1]);
      for (int i = 1; i < path.length; i++) {
        assertTrue(path[i].y() > path[i - 1].y());
      }
    }
    // one bend in each layer that a long edge passes
    assertEquals(4, graph.getPath(af).getPoints().length);
    assertEquals(3, graph.getPath(ad).getPoints().length);
    // the edge given against the layers keeps its direction and runs up
    assertSame(f, fb.source());
    Location[] up = graph.getPath(fb).getPoints();
    assertEquals(3, up.length);
    assertTrue(up[0].y() > up[1].y() && up[1].y() > up[2].y());
    // the dummy nodes are gone again
    assertEquals(6, graph.nodeCount());
    assertEquals(8, graph.edgeCount());
  }

  @Test
  void theNodesOfALayerAreOrderedSoThatEdgesDoNotCross() {
    // a and b are on layer 0, c and d on layer 1; the edges avoid crossing only if a and d lie on
    // the same side of b and c.
    Node a = node(0, 30, 30), b = node(0, 30, 30), c = node(1, 30, 30), d = node(1, 30, 30);
    graph.createEdge(a, d);
    graph.createEdge(b, c);
    graph.createEdge(a, d);
    layouter().doLayout(graph);
    boolean aLeft = graph.getLocation(a).x() < graph.getLocation(b).x();
    boolean dLeft = graph.getLocation(d).x() < graph.getLocation(c).x();
    assertEquals(aLeft, dLeft);
  }

  @Test
  void givenLayerIdsAreClosedUpAndUpwardEdgesReversed() {
    // The ids 3, 3, 5 and 9 close up to 0, 0, 1 and 2, so computeRank returns three layers.
    Node a = node(3, 10, 10), b = node(3, 10, 10), c = node(5, 10, 10), d = node(9, 10, 10);
    Edge da = graph.createEdge(d, a), ac = graph.createEdge(a, c);
    graph.addDataProvider(GivenLayersLayerer.layerIdKey, ids);
    NodeDoubleMap layer = graph.createNodeMap();
    NodeList reversed = new NodeList();
    assertEquals(3, new GivenLayersLayerer().computeRank(graph, layer, reversed));
    assertArrayEquals(new int[] {0, 0, 1, 2},
        new int[] {layer.getInt(a), layer.getInt(b), layer.getInt(c), layer.getInt(d)});
    // da ran from id 9 up to id 3, so it is reversed and listed, and its source is now a; ac
    // already pointed down and stays as it was.
    assertArrayEquals(new Object[] {da}, reversed.toNodeArray());
    assertSame(a, da.source());
    assertSame(a, ac.source());
  }

  @Test
  void layersCannotBeGivenWithoutTheirIds() {
    // ids is never registered as a provider here, so layout has no layer ids.
    node(0, 10, 10);
    assertThrows(IllegalArgumentException.class,
        () -> new HierarchicLayouter(new GivenLayersLayerer()).doLayout(graph));
  }

  @Test
  void theDrawersRejectNegativeDistancesAndLayerIdsThatAreNoNodeMap() {
    DelegatingDrawer drawer = new DelegatingDrawer(new MinDistanceLayout(new NodeCoordinateAssigner()));
    assertThrows(IllegalArgumentException.class, () -> drawer.setMinimumNodeDistance(-1));
    assertThrows(IllegalArgumentException.class, () -> new MinDistanceLayout(new NodeCoordinateAssigner()).setLayerDistance(-0.5));
    node(0, 10, 10);
    // ZeroReader is not a NodeDoubleMap, so layout is refused and the graph keeps its single node.
    assertThrows(IllegalStateException.class,
        () -> drawer.layout(graph, new RecordList[] {new RecordList(graph.nodeCursor())}, new ZeroReader()));
    assertEquals(1, graph.nodeCount());
  }

  /**
   * Answers 0 or false for every object.
   */
  private static final class ZeroReader implements ValueReader {
    public Object get(Object o) {
      return 0;
    }

    public int getInt(Object o) {
      return 0;
    }

    public double getDouble(Object o) {
      return 0;
    }

    public boolean getBool(Object o) {
      return false;
    }
  }

  @Test
  void whileNodesArePlacedTheirLabelsWidenTheSpaceKeptBesideThem() {
    // The node spans x 100 to 140 and its label spans 90 to 160.
    Node a = node(0, 40, 20);
    graph.setLocation(a, 100, 0);
    graph.setNodeLabelLayouts(a, new NodeLabelLayout[] {new NodeLabelLayout(new RectBounds(90, 0, 70, 10))});
    NodeDoubleMap wider = graph.createNodeMap();
    wider.setDouble(a, 15);
    graph.addDataProvider(NodePlacement.LEFT_EXTENT_KEY, wider);
    List seen = new ArrayList();
    // Records both extents at the moment the rows are laid out.
    NodeCoordinateAssigner assigner = new NodeCoordinateAssigner() {
      protected void layoutRows(RecordList[] rows, ValueReader config) {
        seen.add(graph.getDataProvider(NodePlacement.LEFT_EXTENT_KEY).getDouble(a));
        seen.add(graph.getDataProvider(NodePlacement.RIGHT_EXTENT_KEY).getDouble(a));
        super.layoutRows(rows, config);
      }
    };
    new MinDistanceLayout(assigner).place(graph, new RecordList[] {new RecordList(graph.nodeCursor())}, ids);
    // left: the label reaches 10 beyond the node, less than the 15 given before; right: 160 - 140
    assertEquals(List.of(15.0, 20.0), seen);
    // After placement the left provider given before is back, and the right key has none again.
    assertSame(wider, graph.getDataProvider(NodePlacement.LEFT_EXTENT_KEY));
    assertNull(graph.getDataProvider(NodePlacement.RIGHT_EXTENT_KEY));
  }
}
