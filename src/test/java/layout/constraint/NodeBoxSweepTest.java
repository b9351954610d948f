/*
 * Checks a spring relaxer and three sweeps over node boxes. SpringRelaxer adds one edge to the
 * given graph for each overlapping pair of boxes and weighs it by how far the centers must spread
 * apart. For each node it records the largest of those weights, and the test calls initBounds()
 * after moving centers and before relax(). The other tests wrap boxes in holder objects and
 * collect them in a Point. Iterations.applyTo then runs a separator, a flag tracker or a spacing
 * adjuster over them, each checked only through the rectangles, maps, flags or callbacks it
 * changes.
 */
package layout.constraint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Edge;
import app.reflect.NodeDoubleMap;
import app.reflect.Point;
import graph.base.EdgeMap;
import graph.base.Graph;
import graph.base.Node;
import graph.geom.Iterations;
import graph.geom.RectBounds;
import graph.util.DoubleMapFactory;
import graphlib.layout.DvsContext;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class NodeBoxSweepTest {
  private final Graph graph = new Graph();
  private final Node[] nodes = {graph.createNode(), graph.createNode(), graph.createNode()};

  @Test
  void eachOverlappingPairOfBoxesGetsAnEdgeWeightedByTheSeparationItNeeds() {
    // The arrays are center x, center y, then two arrays of sizes, 4 for every box; boxes 0 and 1
    // overlap, and box 2 is far off.
    NodeGeometry geometry = new NodeGeometry(new double[] {0, 2, 100}, new double[] {0, 0, 100},
        new double[] {4, 4, 4}, new double[] {4, 4, 4});
    NodeDoubleMap lengths = DoubleMapFactory.createNodeMap();
    EdgeMap weights = DoubleMapFactory.createEdgeMap();
    SpringRelaxer relaxer = new SpringRelaxer(geometry, graph, nodes, lengths, weights);
    relaxer.relax();
    // Side by side at distance 2, the boxes need 4: ratio 2. The far box keeps 1.
    assertEquals(1, graph.edgeCount());
    Edge e = graph.edges().current();
    assertEquals(nodes[0], e.tail());
    assertEquals(nodes[1], e.head());
    // lengths holds the largest weight on each node's edges, or 1 where a node has none, and
    // getMaxLength gives the largest of them.
    assertEquals(2, weights.getDouble(e), 1e-9);
    assertEquals(2, lengths.getDouble(nodes[0]), 1e-9);
    assertEquals(2, lengths.getDouble(nodes[1]), 1e-9);
    assertEquals(1, lengths.getDouble(nodes[2]), 1e-9);
    assertEquals(2, relaxer.getMaxLength(), 1e-9);

    // Moved diagonally (dx 3, dy 1), the box sizes are read again; the old edge goes.
    geometry.centerX[1] = 3;
    geometry.centerY[1] = 1;
    relaxer.initBounds();
    relaxer.relax();
    assertEquals(1, graph.edgeCount());
    // Stretching the center offset (3, 1) by 4/3 gives (4, 4/3), where the x gap reaches the box
    // size 4 first, since y would need a factor of 4; that length divided by √10 is the weight,
    // 4/3.
    assertEquals(Math.sqrt(16 + 16 / 9.0) / Math.sqrt(10), weights.getDouble(graph.edges().current()), 1e-9);

    // Apart, no pair is left and every length is 1.
    geometry.centerX[1] = 50;
    relaxer.initBounds();
    relaxer.relax();
    assertEquals(0, graph.edgeCount());
    assertEquals(1, lengths.getDouble(nodes[1]), 1e-9);
    assertEquals(1, relaxer.getMaxLength(), 1e-9);
  }

  /**
   * The two rectangles are changed in place, so the same objects are returned.
   */
  private static Rectangle[] separate(int mode, Rectangle a, Rectangle b) {
    Point boxes = new Point();
    boxes.add(new BoundsHolder(a));
    boxes.add(new BoundsHolder(b));
    Iterations.applyTo(boxes, new OverlapSeparator(new OverlapLayout(mode)));
    return new Rectangle[] {a, b};
  }

  @Test
  void overlappingBoxesAreShrunkApartAlongXWhenTheModeChoosesThatAxis() {
    Rectangle[] parted = separate(0, new Rectangle(0, 0, 10, 10), new Rectangle(6, 0, 10, 10));
    // The boxes overlap by 4 along x, and each gives up half of that, 2, on the side facing the
    // other.
    assertEquals(new Rectangle(0, 0, 8, 10), parted[0]);
    assertEquals(new Rectangle(8, 0, 8, 10), parted[1]);

    // The overlap is thin along x, but the centers lie further apart along y.
    assertEquals(new Rectangle(0, 0, 9, 10), separate(0, new Rectangle(0, 0, 10, 10), new Rectangle(8, 1, 4, 20))[0]);
    Rectangle[] kept = separate(1, new Rectangle(0, 0, 10, 10), new Rectangle(8, 1, 4, 20));
    // Mode 1 leaves both boxes as they were.
    assertEquals(new Rectangle(0, 0, 10, 10), kept[0]);
    assertEquals(new Rectangle(8, 1, 4, 20), kept[1]);

    // A shift that would use up a box's width is not made; boxes that only touch stay.
    Rectangle[] narrow = separate(0, new Rectangle(0, 0, 10, 10), new Rectangle(2, 0, 3, 10));
    // The second box, 3 wide, lies wholly within the first along x and is left unchanged.
    assertEquals(new Rectangle(2, 0, 3, 10), narrow[1]);
    Rectangle[] touching = separate(2, new Rectangle(0, 0, 10, 10), new Rectangle(10, 0, 10, 10));
    // The boxes touch at x = 10 but do not overlap, so neither changes.
    assertEquals(new Rectangle(0, 0, 10, 10), touching[0]);
  }

  @Test
  void onlyMovedNodesThatOverlapAnotherAreMarked() {
    // One flag per node, all false at the start.
    NodeDoubleMap changed = DoubleMapFactory.createBoolean(new boolean[3]);
    OverlapFlagTracker tracker = new OverlapFlagTracker(changed);
    Point boxes = new Point();
    boxes.add(new ClassRegistry(nodes[0], new RectBounds(0, 0, 10, 10), true));
    boxes.add(new ClassRegistry(nodes[1], new RectBounds(5, 5, 10, 10), false));
    boxes.add(new ClassRegistry(nodes[2], new RectBounds(30, 0, 10, 10), true));
    Iterations.applyTo(boxes, tracker);
    assertTrue(tracker.isChanged());
    // Node 0 is moved and overlaps node 1; node 1 overlaps too but was not moved, and node 2 was
    // moved but overlaps nothing.
    assertTrue(changed.getBool(nodes[0]));
    assertFalse(changed.getBool(nodes[1]));
    assertFalse(changed.getBool(nodes[2]));

    OverlapFlagTracker unmoved = new OverlapFlagTracker(DoubleMapFactory.createBoolean(new boolean[3]));
    Point still = new Point();
    still.add(new ClassRegistry(nodes[0], new RectBounds(0, 0, 10, 10), false));
    still.add(new ClassRegistry(nodes[1], new RectBounds(5, 5, 10, 10), false));
    Iterations.applyTo(still, unmoved);
    // Overlap without any moved box leaves the tracker unchanged.
    assertFalse(unmoved.isChanged());
  }

  @Test
  void movableNodesNearAFixedNodeGetTheSmallestSpacingLevelOfTheirDistance() {
    DvsContext context = new DvsContext();
    graphlib.base.Node fixed = context.createNode(), near = context.createNode(), touching = context.createNode(),
        other = context.createNode();
    context.setLocation(fixed, 0, 0);
    context.setSize(fixed, 10, 10);
    // Every level starts at -1.
    NodeDoubleMap levels = DoubleMapFactory.create(new int[] {-1, -1, -1, -1});
    List<Object> marked = new ArrayList<>();
    // The callback records each node it is handed, in order; the 10 grows the fixed box (0, 0, 10,
    // 10) to the first candidate's (-10, -10, 30, 30).
    SpacingAdjuster adjuster = new SpacingAdjuster(new SpacingLayout((n, c) -> marked.add(n)), context, 10, levels);
    Point candidates = new Point();
    // The fixed node is found by its box grown by the merge distance, and measured by its own box.
    candidates.add(new Candidate(new RectBounds(-10, -10, 30, 30), true, fixed));
    candidates.add(new Candidate(new RectBounds(13, 0, 5, 5), false, near));
    candidates.add(new Candidate(new RectBounds(5, 5, 5, 5), false, touching));
    candidates.add(new Candidate(new RectBounds(15, 15, 5, 5), false, other));
    candidates.add(new Candidate(new RectBounds(16, 16, 5, 5), false, other));
    Iterations.applyTo(candidates, adjuster);
    // Distance 3 over a tolerance of 2 gives level 2; an overlap gives 1.
    assertEquals(-1, levels.getInt(fixed));
    assertEquals(2, levels.getInt(near));
    assertEquals(1, levels.getInt(touching));
    // Two candidates of one node, at 5 * sqrt(2) and 6 * sqrt(2): the smaller level 4 is kept.
    assertEquals(4, levels.getInt(other));
    // Each movable candidate near the fixed node is passed on, including both of other's, and not
    // in the order they were added.
    assertEquals(Arrays.asList(touching, near, other, other), marked);
  }
}
