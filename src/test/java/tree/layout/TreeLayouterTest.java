/*
 * Runs TreeLayouter on small trees in a DvsContext and checks node positions and edge routes under
 * each placer kind, a placer written in the test, the router key and wider spacing. tree builds
 * the graph and registers the placers map; each layout reads the per-node values as they stand at
 * that moment. columns and path turn the results into grid columns and bend points. JUnit makes a
 * new instance, and so a new graph and map, for each test.
 */
package tree.layout;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.geom.Location;
import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import app.reflect.ValueReader;
import graph.base.Node;
import graph.base.NodeRealizer;
import graph.geom.Size;
import graph.layout.DvsContext;
import graph.util.DoubleMapFactory;
import org.junit.jupiter.api.Test;

class TreeLayouterTest {
  private final DvsContext graph = new DvsContext();
  private final NodeDoubleMap placers = DoubleMapFactory.createNodeMap();

  /** Nodes of 30 x 20; parents[i] is the index of node i's parent, -1 for the root. */
  private Node[] tree(int... parents) {
    Node[] nodes = new Node[parents.length];
    for (int i = 0; i < parents.length; i++) {
      nodes[i] = graph.createNode();
      graph.setSize(nodes[i], 30, 20);
    }
    for (int i = 0; i < parents.length; i++) {
      if (parents[i] >= 0) {
        graph.createEdge(nodes[parents[i]], nodes[i]);
      }
    }
    graph.addDataProvider(LayoutOptions.PLACER_KEY, placers);
    return nodes;
  }

  /** The grid columns of the nodes: cells are 30 wide, 20 apart. */
  private int[] columns(Node... nodes) {
    int[] columns = new int[nodes.length];
    for (int i = 0; i < nodes.length; i++) {
      // Left edge over the cell pitch of 50; the integer division truncates toward zero, so a
      // 10-wide node at x 0 (centre 5, edge -10) still counts as column 0.
      columns[i] = (int) Math.round(graph.getCenter(nodes[i]).x - 15) / 50;
    }
    return columns;
  }

  private Location[] path(Node from, Node to) {
    for (Edge e = from.firstOut(); e != null; e = e.nextOut()) {
      if (e.head() == to) {
        return graph.getPath(e).getPoints();
      }
    }
    throw new AssertionError();
  }

  private void layOut(Node n, int kind) {
    placers.setValue(n, kind);
  }

  @Test
  void aTreeIsLaidOutInRowsWithEachSubtreeBelowItsRootWithoutOverlap() {
    Node[] n = tree(-1, 0, 0, 0, 1, 1, 3); // r; a, b, c; a1, a2 below a; c1 below c
    new TreeLayouter().doLayout(graph);
    // cells of 30 x 30, 20 apart in a row and 40 between rows; nodes centred in their cells
    double[][] expected = {{50, 5}, {0, 75}, {50, 75}, {100, 75}, {0, 145}, {50, 145}, {100, 145}};
    for (int i = 0; i < n.length; i++) {
      // Rows are 70 apart (30 + 40), and 5 down centres a 20-high node in its 30-high cell; the
      // root sits at column 1, midway between its outer children.
      assertEquals(new Location(expected[i][0], expected[i][1]), graph.getLocation(n[i]), "node " + i);
    }
    // The route leaves the root's bottom centre, bends at y 50, halfway between the root's cell
    // bottom at 30 and the next row at 70, and enters a at its top centre.
    assertArrayEquals(new Location[] {new Location(65, 25), new Location(65, 50), new Location(15, 50),
        new Location(15, 75)}, path(n[0], n[1]));
    assertArrayEquals(new Location[] {new Location(65, 25), new Location(65, 75)}, path(n[0], n[2]));
  }

  @Test
  void theLeftAndRightPlacersPutTheNodeOverItsFirstOrLastChildAndAlignItInItsCell() {
    Node[] n = tree(-1, 0, 0, 0);
    graph.setSize(n[0], 10, 20);
    layOut(n[0], PlacerFactory.KIND_SIMPLE);
    new TreeLayouter().doLayout(graph);
    assertArrayEquals(new int[] {0, 0, 1, 2}, columns(n[0], n[1], n[2], n[3]));
    // x 0 puts the 10-wide root at the left of its cell, over the first child; the subtree kind
    // below puts it over the last child, right-aligned at 100 + 30 - 10.
    assertEquals(0, graph.getLocation(n[0]).x);

    layOut(n[0], PlacerFactory.KIND_SUBTREE);
    new TreeLayouter().doLayout(graph);
    assertArrayEquals(new int[] {0, 1, 2}, columns(n[1], n[2], n[3]));
    assertEquals(100 + 20, graph.getLocation(n[0]).x);
  }

  @Test
  void theCenterPlacerCentresOverTheWholeWidthOfTheSubtreesTheDefaultOverTheOuterChildren() {
    Node[] n = tree(-1, 0, 0, 2, 2, 2); // r; a, b; b1, b2, b3 below b
    new TreeLayouter().doLayout(graph);
    // By default b sits over its middle child; the balanced kind then moves the root over the
    // middle of the whole span, column 1 of 0 to 2.
    assertArrayEquals(new int[] {0, 0, 1, 0, 1, 2}, columns(n));
    layOut(n[0], PlacerFactory.KIND_BALANCED);
    new TreeLayouter().doLayout(graph);
    assertArrayEquals(new int[] {1, 0, 1, 0, 1, 2}, columns(n));
  }

  @Test
  void theBalancedPlacerKeepsAFreeColumnBetweenTwoHalvesForTheNode() {
    Node[] n = tree(-1, 0, 0, 0, 0);
    layOut(n[0], PlacerFactory.KIND_SYMMETRIC);
    new TreeLayouter().doLayout(graph);
    // Columns 0, 1, 3 and 4 for the children leave column 2 free under the root.
    assertArrayEquals(new int[] {2, 0, 1, 3, 4}, columns(n));
  }

  @Test
  void theSymmetricPlacerSpacesTheChildrenEquallyAndCentresTheNodeExactly() {
    Node[] n = tree(-1, 0, 0, 0, 1, 1, 3, 3); // r; a, b, c; a1, a2 below a; c1, c2 below c
    layOut(n[3], PlacerFactory.KIND_SUBTREE); // c over its last child, so c1 reaches under b
    new TreeLayouter().doLayout(graph);
    // With c over c2 at column 3, c1 takes column 2 under b; the compact kind then spaces a, b and
    // c two apart and puts the root at 2.
    assertArrayEquals(new int[] {1, 0, 1, 3, 0, 1, 2, 3}, columns(n));

    layOut(n[0], PlacerFactory.KIND_COMPACT);
    new TreeLayouter().doLayout(graph);
    assertArrayEquals(new int[] {2, 0, 2, 4, 0, 1, 3, 4}, columns(n));
  }

  @Test
  void theCompactPlacerStacksTheSubtreesRightOfTheNodeAndEntersThemFromTheSide() {
    Node[] n = tree(-1, 0, 0, 1); // r; a, b; a1 below a
    layOut(n[0], PlacerFactory.KIND_CUSTOM);
    new TreeLayouter().doLayout(graph);
    assertArrayEquals(new int[] {0, 1, 1, 1}, columns(n[0], n[1], n[2], n[3]));
    // b is stacked below a's subtree, in the fourth row (3 * 70 + 5 = 215) and in a's column.
    assertEquals(new Location(50, 215), graph.getLocation(n[2]));
    // The route drops from the root's bottom centre to b's vertical centre (215 + 10) and enters b
    // at its left side.
    assertArrayEquals(new Location[] {new Location(15, 25), new Location(15, 225), new Location(50, 225)},
        path(n[0], n[2]));
  }

  @Test
  void theRouterKeyMakesTheEdgesOfANodeStraight() {
    Node[] n = tree(-1, 0, 0);
    NodeDoubleMap straight = DoubleMapFactory.createNodeMap();
    straight.setBool(n[0], true);
    graph.addDataProvider(LayoutOptions.ROUTER_KEY, straight);
    new TreeLayouter().doLayout(graph);
    assertArrayEquals(new Location[] {new Location(15, 25), new Location(65, 75)}, path(n[0], n[2]));

    LayoutOptions wide = new LayoutOptions();
    wide.setNodeSpacing(70);
    wide.setLevelSpacing(10);
    new TreeLayouter(wide).doLayout(graph);
    // The straight map stays registered; b lands at 30 + 70 = 100 across and 30 + 10 + 5 = 45
    // down.
    assertEquals(new Location(100, 45), graph.getLocation(n[2]));
  }

  @Test
  void aPlacerOfTheUsersOwnPlacesTheChildrenAndSeesOnlyTheNodesOfTheTree() {
    Node[] n = tree(-1, 0, 0);
    Node outside = graph.createNode();
    Edge cross = graph.createEdge(n[1], n[2]);
    graph.setLocation(outside, 500, 500);
    Object[] seen = new Object[2];
    // placeNode puts the node at its cell's top-left without centring, hence y 0 for the root;
    // routeEdge records what the readers give and offsets the children.
    placers.setValue(n[0], new WrappedPlacer() {
      public void placeNode(Node node, NodeRealizer realizer) {
        realizer.setLocation(realizer.getCellX(), realizer.getCellY());
      }

      public EdgeRoute routeEdge(ValueReader sizes, ValueReader subtrees, DvsContext layout, Node node, byte c) {
        seen[0] = sizes.get(n[1]);
        seen[1] = sizes.get(outside);
        assertNull(subtrees.get(cross));
        OffsetProfile left = new OffsetProfile(2), right = new OffsetProfile(2);
        left.set(0, 0);
        right.set(0, 0);
        left.set(1, -1);
        right.set(1, 1);
        EdgeRoute route = new EdgeRoute(left, right);
        route.setChildOffset(n[1], 1, 1); // the first child right, the second left
        route.setChildOffset(n[2], -1, 1);
        return route;
      }

      public PlacementRecord createPlacement(LayoutOptions options, DvsContext layout, Node startNode) {
        return null;
      }
    });
    new TreeLayouter().doLayout(graph);
    assertArrayEquals(new int[] {1, 2, 0}, columns(n));
    assertEquals(new Location(50, 0), graph.getLocation(n[0]));
    // The size reader gives a child width 1.0, not 30, and nothing for the node outside the tree,
    // which stays untouched; the subtree-shape reader is gone after the layout.
    assertEquals(1.0, ((Size) seen[0]).width);
    assertNull(seen[1]);
    assertEquals(new Location(500, 500), graph.getLocation(outside));
    assertNull(graph.getReader(LayoutOptions.SUBTREE_SHAPE_KEY));
  }

  @Test
  void badPlacersAreRefusedAndTheLayoutsReadersGoAway() {
    Node[] n = tree(-1, 0, 0);
    // 7 is no kind the layouter accepts.
    layOut(n[0], 7);
    assertThrows(IllegalArgumentException.class, () -> new TreeLayouter().doLayout(graph));

    // a placer of the user's own that leaves a child out
    placers.setValue(n[0], new WrappedPlacer() {
      public void placeNode(Node node, NodeRealizer realizer) {
      }

      public EdgeRoute routeEdge(ValueReader sizes, ValueReader subtrees, DvsContext layout, Node node, byte c) {
        return new EdgeRoute(new OffsetProfile(1), new OffsetProfile(1));
      }

      public PlacementRecord createPlacement(LayoutOptions options, DvsContext layout, Node startNode) {
        return null;
      }
    });
    // A placer that places nothing is refused, yet both shape readers are removed from the graph
    // all the same.
    assertThrows(IllegalStateException.class, () -> new TreeLayouter().doLayout(graph));
    assertNull(graph.getReader(LayoutOptions.NODE_SHAPE_KEY));
    assertNull(graph.getReader(LayoutOptions.SUBTREE_SHAPE_KEY));

    // a node with a self-loop has an edge that is no connector, which the right placer refuses
    layOut(n[0], PlacerFactory.KIND_SUBTREE);
    graph.createEdge(n[0], n[0]);
    assertThrows(IllegalArgumentException.class, () -> new TreeLayouter().doLayout(graph));
    // The simple kind accepts the self-loop and lays out as before.
    layOut(n[0], PlacerFactory.KIND_SIMPLE);
    new TreeLayouter().doLayout(graph);
    assertArrayEquals(new int[] {0, 0, 1}, columns(n));

    // A value that is neither a kind number nor a placer is refused, as is a negative default
    // kind.
    placers.setValue(n[0], "nothing");
    assertThrows(IllegalArgumentException.class, () -> new TreeLayouter().doLayout(graph));
    assertThrows(IllegalArgumentException.class, () -> new LayoutOptions().setDefaultKind(-1));
  }
}
