/*
 * Checks a force-directed layout that is stepped by running its task objects directly. Every node
 * is 10 by 10, so its center lies 5 beyond the location it was given, and distance() measures
 * between centers. The ideal length passed to the layout is 50, and the first test expects
 * connected nodes to settle near it.
 */
package layout.constraint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Location;
import app.reflect.NodeDoubleMap;
import graph.base.Node;
import graph.util.DoubleMapFactory;
import graphlib.layout.DvsContext;
import org.junit.jupiter.api.Test;

class ForceLayoutTest {
  private final DvsContext graph = new DvsContext();
  private final Node a = node(0, 0);
  private final Node b = node(300, 0);
  private final Node c = node(0, 300);

  private Node node(double x, double y) {
    Node n = graph.createNode();
    graph.setSize(n, 10, 10);
    graph.setLocation(n, x, y);
    return n;
  }

  private double distance(Node n, Node m) {
    Location p = graph.getCenter(n);
    Location q = graph.getCenter(m);
    return Math.hypot(p.x - q.x, p.y - q.y);
  }

  /** Runs the seed of a through all nodes the given number of times. */
  private ForceLayout layout(long seed, int rounds) {
    ForceLayout layout = new ForceLayout(new LayoutContext(), graph, seed, 50);
    LayoutRunner runner = new LayoutRunner(layout, new Node[] {a});
    for (int i = 0; i < rounds; i++) {
      // Each round runs one task, and the boolean flag alternates: it is true on even rounds.
      new DelayedTask(runner, 0, i % 2 == 0, 0, null).run();
    }
    return layout;
  }

  @Test
  void neighboursSettleNearTheIdealLengthAndOthersArePushedAway() {
    graph.createEdge(a, b);
    layout(7, 200);
    assertTrue(Math.abs(distance(a, b) - 50) < 15, "a-b " + distance(a, b));
    // c has no edge, so nothing holds it near a or b.
    assertTrue(distance(a, c) > 2 * distance(a, b));
    assertTrue(distance(b, c) > 2 * distance(a, b));
  }

  @Test
  void equalSeedsGiveEqualLayoutsAndFixedNodesStay() {
    NodeDoubleMap movable = DoubleMapFactory.createNodeMap();
    movable.setBool(a, true);
    movable.setBool(b, true);
    // Nodes that have no entry in this map, here c, are held still, as c's unchanged center (5,
    // 305) shows.
    graph.addDataProvider(LayoutContext.FIXED_KEY, movable);
    layout(3, 20);
    Location first = graph.getCenter(a);
    assertEquals(305, graph.getCenter(c).y);
    assertEquals(5, graph.getCenter(c).x);

    // Putting a and b back where they began makes the second run start from the same state as the
    // first, so with the same seed a must end at the same center.
    graph.setLocation(a, 0, 0);
    graph.setLocation(b, 300, 0);
    layout(3, 20);
    assertEquals(first.x, graph.getCenter(a).x);
    assertEquals(first.y, graph.getCenter(a).y);
  }

  @Test
  void inMode3MovableNodesStartWhereTheyAreAndOnlyTheSetsAct() {
    ForceLayout layout = new ForceLayout(new LayoutContext(), graph, 1, 50);
    layout.mode = 3;
    layout.triangulated = false;
    layout.primarySet.add(b);
    LayoutRunner runner = new LayoutRunner(layout, new Node[] {a});
    // b pulls a with 300 * 300 / 50 - 50 * 50 / 300, and a moves by its temperature, 50
    new DeferredTask(runner, a.index(), null).run();
    // a's center moves from (5, 5) to (55, 5); b lies on the same horizontal line, so y does not
    // change.
    assertEquals(55, graph.getCenter(a).x, 1e-9);
    assertEquals(5, graph.getCenter(a).y, 1e-9);
    // b does not pull itself, and c is in no set
    new DeferredTask(runner, b.index(), null).run();
    // b keeps its starting center (305, 5).
    assertEquals(305, graph.getCenter(b).x);
    assertEquals(5, graph.getCenter(b).y);
  }
}
