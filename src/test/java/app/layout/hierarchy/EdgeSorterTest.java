/*
 * Tests EdgeSorter, which orders edges by their source or target ends and nodes by their center x,
 * reading port groups from the maps the constructor registers on the graph under the source and
 * target group keys. One test sorts after a full HierarchicLayouter run; the others place 10-by-10
 * nodes by hand, so that positions and paths decide the order.
 */
package app.layout.hierarchy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import app.geom.Location;
import app.geom.PointPath;
import app.layout.DvsContext;
import app.layout.PortGroupKeys;
import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import graph.base.Node;
import java.util.Arrays;
import java.util.Comparator;
import org.junit.jupiter.api.Test;

class EdgeSorterTest {
  private final DvsContext graph = new DvsContext();
  private final NodeDoubleMap sourceGroups = graph.createNodeMap();
  private final NodeDoubleMap targetGroups = graph.createNodeMap();

  /**
   * EdgeSorter finds the groups through these keys, so they are registered before any sorter is
   * made.
   */
  EdgeSorterTest() {
    graph.addDataProvider(PortGroupKeys.SOURCE_GROUP_KEY, sourceGroups);
    graph.addDataProvider(PortGroupKeys.TARGET_GROUP_KEY, targetGroups);
  }

  /**
   * The location is the top-left corner, so the 10-by-10 node is shifted by 5 to center on the
   * given point.
   */
  private Node node(double centerX, double centerY) {
    Node n = graph.createNode();
    graph.setSize(n, 10, 10);
    graph.setLocation(n, centerX - 5, centerY - 5);
    return n;
  }

  private double x(Node n) {
    return graph.getCenter(n).x();
  }

  @Test
  void theEdgesOfALaidOutGraphAreOrderedByTheirEndsWithTheirGroupsTogether() {
    NodeDoubleMap ids = graph.createNodeMap();
    Node s = graph.createNode(), r = graph.createNode();
    Node[] t = {graph.createNode(), graph.createNode(), graph.createNode()};
    for (Node n : new Node[] {s, r, t[0], t[1], t[2]}) {
      graph.setSize(n, 30, 20);
      // Layer ids put s and r in one layer and the three targets in the next.
      ids.setInt(n, n == s || n == r ? 0 : 1);
    }
    Edge[] fromS = {graph.createEdge(s, t[0]), graph.createEdge(s, t[1]), graph.createEdge(s, t[2])};
    Edge fromR = graph.createEdge(r, t[2]);
    sourceGroups.setInt(fromS[2], 4);
    sourceGroups.setInt(fromS[0], 1);
    graph.addDataProvider(GivenLayersLayerer.layerIdKey, ids);
    new HierarchicLayouter(new GivenLayersLayerer()).doLayout(graph);

    // Which of s and r ends up on the left is left to the layout, so the expected order is built
    // from the computed positions.
    Node left = x(s) < x(r) ? s : r;
    Node[] byX = t.clone();
    Arrays.sort(byX, Comparator.comparingDouble(this::x));
    Edge ungroupedS = fromS[1];
    Edge[] expectedFromS = {fromS[0], fromS[2], ungroupedS};
    Edge[] expected = new Edge[4];
    // s's three edges fill slots 0 to 2 when s is on the left and 1 to 3 otherwise, with fromR in
    // the slot left over.
    System.arraycopy(expectedFromS, 0, expected, left == s ? 0 : 1, 3);
    expected[left == s ? 3 : 0] = fromR;

    EdgeSorter sorter = new EdgeSorter(graph);
    Edge[] edges = {fromR, fromS[1], fromS[2], fromS[0]};
    sorter.sortBySource(edges);
    // the source from the left first; at s the groups 1 and 4, then the ungrouped edge
    assertArrayEquals(expected, edges);

    Node[] nodes = t.clone();
    sorter.sortNodes(nodes);
    // Nodes sort by their center x.
    assertArrayEquals(byX, nodes);
  }

  @Test
  void byTheirSourcesEdgesGoByNodeThenPortThenGroupThenTarget() {
    Node a = node(0, 0), b = node(100, 0), c = node(0, 50), d = node(100, 50), e = node(200, 50);
    Edge bc = graph.createEdge(b, c), ae = graph.createEdge(a, e), ad = graph.createEdge(a, d),
        ac = graph.createEdge(a, c), ac2 = graph.createEdge(a, c);
    // ac2 leaves a on its left, before the others that leave from a's center
    graph.setPath(ac2, new PointPath(new Location[] {new Location(-5, 0), graph.getCenter(c)}));
    // ad is grouped at its source, ac at its target
    sourceGroups.setInt(ad, 3);
    targetGroups.setInt(ac, 1);
    EdgeSorter sorter = new EdgeSorter(graph);

    Edge[] edges = {bc, ae, ad, ac, ac2};
    sorter.sortBySource(edges);
    // a at x 0 comes before b at 100; at a, ac2 leaves from the left, then the grouped ad, then ac
    // and ae by their targets at x 0 and 200.
    assertArrayEquals(new Edge[] {ac2, ad, ac, ae, bc}, edges);

    edges = new Edge[] {bc, ae, ad, ac, ac2};
    // c at x 0 comes before d and e; at c the group on ac's target puts it first, then ac2 and bc,
    // whose sources lie at x 0 and 100.
    sorter.sortByTarget(edges);
    // at c: ac2's end point is c's center like the others; ac is grouped there
    assertArrayEquals(new Edge[] {ac, ac2, bc, ad, ae}, edges);
  }

  @Test
  void sourcePositionsCountInWholeUnitsAndEqualOnesKeepTheirOrder() {
    Node a = node(10.7, 0), b = node(10.2, 0), c = node(3, 0), z = node(0, 40);
    Edge az = graph.createEdge(a, z), bz = graph.createEdge(b, z), cz = graph.createEdge(c, z);
    EdgeSorter sorter = new EdgeSorter(graph);

    Edge[] edges = {az, bz, cz};
    sorter.sortBySourcePosition(edges);
    // Centers 10.7 and 10.2 both count as 10, so az and bz keep their input order after cz at 3.
    assertArrayEquals(new Edge[] {cz, az, bz}, edges);

    Node[] nodes = {a, b, c};
    sorter.sortNodes(nodes);
    // sortNodes uses the exact centers, so b at 10.2 comes before a at 10.7.
    assertArrayEquals(new Node[] {c, b, a}, nodes);
  }

  @Test
  void groupsOfZeroOrLessAreNone() {
    Node a = node(0, 0), b = node(0, 50);
    Edge first = graph.createEdge(a, b), second = graph.createEdge(a, b), third = graph.createEdge(a, b);
    sourceGroups.setInt(first, -2);
    sourceGroups.setInt(third, 2);
    Edge[] edges = {first, second, third};
    new EdgeSorter(graph).sortBySource(edges);
    // Group -2 counts as none, so only third is grouped and goes first; first and second keep
    // their order.
    assertArrayEquals(new Edge[] {third, first, second}, edges);
  }
}
