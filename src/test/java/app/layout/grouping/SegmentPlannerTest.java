/*
 * Drives SegmentPlanner through its two calls in order. assignSides replaces a self-loop by a
 * segment from a new dummy into the node and one from the node out to another dummy. After the
 * test places those segments as a layout would, route removes them and the dummies and gives the
 * loop their ends. The listener makes the segment edges and records each end's status in the infos
 * map that the index reads. The label and dummy maps are keyed by edge, so the tests check which
 * segment each of the loop's values moves to.
 */
package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Location;
import app.layout.DvsContext;
import app.layout.EdgeStatus;
import app.reflect.Edge;
import graph.base.EdgeMap;
import graph.base.Node;
import graph.util.DoubleMapFactory;
import org.junit.jupiter.api.Test;

/**
 * A self-loop split into two segments through dummy nodes while the layered layout runs, and put
 * back together from the ends that the layout gave the segments.
 */
class SegmentPlannerTest {
  /**
   * Single-bit statuses that the tests name after the four sides; CacheKey also counts a status
   * made by EdgeStatus.create with the same byte as equal.
   */
  private static final EdgeStatus NORTH = EdgeStatus.of((byte) 1);
  private static final EdgeStatus SOUTH = EdgeStatus.of((byte) 2);
  private static final EdgeStatus EAST = EdgeStatus.of((byte) 4);
  private static final EdgeStatus WEST = EdgeStatus.of((byte) 8);

  private final DvsContext graph = new DvsContext();
  private final EdgeMap infos = DoubleMapFactory.createEdgeMap();
  /**
   * Reads statuses from the same infos map the listener writes, so what assignSides applies to the
   * segments is what route later finds there.
   */
  private final EdgeIndex index = new ProviderMap(DoubleMapFactory.createNodeMap(), infos);
  private final EdgeMap labels = DoubleMapFactory.createEdgeMap();
  private final EdgeMap dummies = DoubleMapFactory.createEdgeMap();
  /**
   * Two distinct empty hosts, so assertSame can tell which map each value was moved to.
   */
  private final EditorHost label = new EditorHost() {};
  private final EditorHost dummy = new EditorHost() {};
  private final Node node = graph.createNode();

  /** The statuses of an edge's two ends. */
  private static final class Info implements EdgeInfo {
    /**
     * Null stands for an end with no status; the fields stay mutable because applyStatus sets them
     * one end at a time.
     */
    EdgeStatus start;
    EdgeStatus end;

    Info(EdgeStatus start, EdgeStatus end) {
      this.start = start;
      this.end = end;
    }

    public EdgeStatus getStartStatus() {
      return start;
    }

    public EdgeStatus getEndStatus() {
      return end;
    }
  }

  /** Makes the segments as edges of the graph and keeps the statuses in the edge infos. */
  private final EdgeRouteListener listener = new EdgeRouteListener() {
    public Edge createRoute(Node source, Node target, Edge original, boolean atSource, boolean atTarget) {
      // An end is flagged exactly when it lies on the looped node, so each segment has one flagged
      // end.
      assertEquals(source == node, atSource);
      assertEquals(target == node, atTarget);
      return graph.createEdge(source, target);
    }

    public void applyStatus(Edge edge, boolean atSource, EdgeStatus status) {
      // New segments have no entry yet, so an Info is made on first use and then filled end by
      // end.
      Info info = (Info) infos.get(edge);
      if (info == null) {
        info = new Info(null, null);
        infos.set(edge, info);
      }
      if (atSource) {
        info.start = status;
      } else {
        info.end = status;
      }
    }
  };

  private Edge loop(EdgeStatus start, EdgeStatus end) {
    // The node is 40 by 20 at (100, 100); the loop's statuses and its label and dummy values are
    // all keyed by the loop, so the planner has to carry them over to the segments.
    graph.setLocation(node, 100, 100);
    graph.setSize(node, 40, 20);
    Edge loop = graph.createEdge(node, node);
    infos.set(loop, new Info(start, end));
    labels.set(loop, label);
    dummies.set(loop, dummy);
    return loop;
  }

  private static Info info(EdgeMap infos, Edge e) {
    return (Info) infos.get(e);
  }

  @Test
  void aLoopIsSplitThroughTwoDummiesAndDrawnFromTheEndsTheLayoutGaveThem() {
    Edge loop = loop(null, null);
    SegmentPlanner planner = new SegmentPlanner(loop);
    planner.assignSides(graph, listener, index, labels, dummies);

    // The loop leaves the graph; a segment into the node and one out of it, each to a new dummy.
    assertEquals(3, graph.nodeCount());
    // Only the two segments remain; the loop itself stays out of the graph until route.
    assertEquals(2, graph.edgeCount());
    Edge forward = planner.getForwardEdge(), backward = planner.getBackwardEdge();
    assertSame(node, forward.target());
    assertNotSame(node, forward.source());
    assertSame(node, backward.source());
    assertNotSame(node, backward.target());
    // Without statuses of its own the loop is neither reversed nor flipped.
    assertFalse(SegmentPlanner.isReversed(planner) || SegmentPlanner.isFlipped(planner));
    // With no statuses of its own the loop leaves at the west and comes back from the north.
    assertEquals(WEST, info(infos, backward).start);
    assertEquals(NORTH, info(infos, forward).end);
    // The label goes to the backward segment and the dummy value to the forward one.
    assertSame(label, labels.get(backward));
    assertSame(dummy, dummies.get(forward));

    // The layout puts the segment ends on the sides of the node.
    graph.setLocation(forward.source(), 110, 40);
    graph.setLocation(backward.target(), 40, 100);
    graph.setEnd(forward, new Location(120, 100));
    graph.setStart(backward, new Location(100, 110));
    planner.route(graph, listener, index);

    // Route removes both dummies and both segments and puts the loop back.
    assertEquals(1, graph.nodeCount());
    assertEquals(1, graph.edgeCount());
    assertSame(node, loop.source());
    assertSame(node, loop.target());
    // The forward segment's end at the node becomes the loop's start, and the backward segment's
    // start becomes its end.
    assertEquals(new Location(120, 100), graph.startLocation(loop));
    assertEquals(new Location(100, 110), graph.endLocation(loop));
    assertEquals(WEST, info(infos, loop).start);
    assertEquals(NORTH, info(infos, loop).end);
  }

  @Test
  void aLoopLeavingNorthIsReversedAndOneComingFromTheSouthIsFlipped() {
    Edge loop = loop(NORTH, SOUTH);
    SegmentPlanner planner = new SegmentPlanner(loop);
    planner.assignSides(graph, listener, index, labels, dummies);

    // NORTH at the start reverses the loop and SOUTH at the end flips it.
    assertTrue(SegmentPlanner.isReversed(planner));
    assertTrue(SegmentPlanner.isFlipped(planner));
    Edge forward = SegmentPlanner.forwardEdgeOf(planner), backward = SegmentPlanner.backwardEdgeOf(planner);
    // Both segments point away from the loop's side: into the node from above, out of it below.
    assertSame(node, backward.target());
    assertSame(node, forward.source());
    // Each status sits on the end of its segment that touches the node.
    assertEquals(NORTH, info(infos, backward).end);
    assertEquals(SOUTH, info(infos, forward).start);
    // The label goes with the reversed segment into the dummy values, the dummy value with the
    // flipped one into the labels.
    assertSame(label, dummies.get(backward));
    assertSame(dummy, labels.get(forward));
    // The label has left the labels map, so nothing is stored there for the reversed segment.
    assertNull(labels.get(backward));

    graph.setStart(forward, new Location(120, 120));
    graph.setEnd(backward, new Location(120, 100));
    planner.route(graph, listener, index);
    // Reversed, the loop starts where the forward segment left the node and ends where the
    // backward one came in: (120, 120) and (120, 100).
    assertEquals(new Location(120, 120), graph.startLocation(loop));
    assertEquals(new Location(120, 100), graph.endLocation(loop));
    assertEquals(NORTH, info(infos, loop).start);
    assertEquals(SOUTH, info(infos, loop).end);
    // The restored loop is the node's first out edge again.
    assertSame(loop, node.firstOut());
  }

  @Test
  void loopsWithBothEndsOnOneSideOfEastOrWestAreReversed() {
    // Only two equal statuses of east or of west reverse the loop; mixed sides, south with north,
    // or a missing end do not.
    assertTrue(reversed(EAST, EAST));
    assertTrue(reversed(WEST, WEST));
    assertFalse(reversed(EAST, WEST));
    assertFalse(reversed(SOUTH, NORTH));
    assertFalse(reversed(null, WEST));
  }

  private boolean reversed(EdgeStatus start, EdgeStatus end) {
    // A fresh graph and fresh maps per call, with a listener that records no statuses, so only the
    // given pair decides.
    DvsContext g = new DvsContext();
    Node n = g.createNode();
    Edge loop = g.createEdge(n, n);
    EdgeMap map = DoubleMapFactory.createEdgeMap();
    map.set(loop, new Info(start, end));
    SegmentPlanner planner = new SegmentPlanner(loop);
    planner.assignSides(g, new EdgeRouteListener() {
      public Edge createRoute(Node s, Node t, Edge original, boolean a, boolean b) {
        return g.createEdge(s, t);
      }

      public void applyStatus(Edge edge, boolean atSource, EdgeStatus status) {
      }
    }, new ProviderMap(DoubleMapFactory.createNodeMap(), map), DoubleMapFactory.createEdgeMap(),
        DoubleMapFactory.createEdgeMap());
    assertFalse(SegmentPlanner.isFlipped(planner));
    return SegmentPlanner.isReversed(planner);
  }

  @Test
  void aSegmentThatLostItsStatusGivesTheLoopTheWestDefault() {
    Edge loop = loop(null, null);
    SegmentPlanner planner = new SegmentPlanner(loop);
    planner.assignSides(graph, listener, index, labels, dummies);
    // Clearing the forward segment's status leaves route nothing for the loop's end, so it falls
    // back to WEST like the start.
    info(infos, planner.getForwardEdge()).end = null;
    planner.route(graph, listener, index);
    assertEquals(WEST, info(infos, loop).end);
    assertEquals(WEST, info(infos, loop).start);
  }

  @Test
  void cacheKeysOfSideOnlyStatusesIgnoreTheLocation() {
    CacheKey a = new CacheKey(new Location(0, 0), EAST);
    // A status of one side alone makes the location irrelevant to equals and hashCode, also for an
    // equal status made through EdgeStatus.create.
    assertEquals(a, new CacheKey(new Location(5, 7), EdgeStatus.create((byte) 4)));
    assertEquals(a.hashCode(), new CacheKey(new Location(5, 7), EAST).hashCode());
    assertNotEquals(a, new CacheKey(new Location(0, 0), WEST));
    // No status counts as a status of any side.
    assertEquals(new CacheKey(new Location(1, 1), null), new CacheKey(null, EdgeStatus.create((byte) 0)));
  }
}
