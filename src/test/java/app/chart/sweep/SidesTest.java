package app.chart.sweep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.chart.Constraint;
import app.chart.DvsContext;
import app.geom.Location;
import app.reflect.Edge;
import app.reflect.NodeList;
import app.reflect.Point;
import app.reflect.RecordList;
import app.reflect.ValueAccessor;
import graph.base.Node;
import graph.util.DoubleMapFactory;
import java.awt.geom.Rectangle2D;
import java.util.List;
import org.junit.jupiter.api.Test;

class SidesTest {
  private final DvsContext graph = new DvsContext();

  private Node box(double x, double y, double w, double h) {
    Node n = graph.createNode();
    graph.setLocation(n, x, y);
    graph.setSize(n, w, h);
    return n;
  }

  private static Location at(double x, double y) {
    return new Location(x, y);
  }

  @Test
  void aLocationOutsideABoxLiesOnOneSideAndTheXTestsComeFirst() {
    Node n = box(0, 0, 20, 10);
    assertEquals(8, Sides.outcode(graph, n, at(-1, -5)));
    assertEquals(4, Sides.outcode(graph, n, at(25, 5)));
    assertEquals(1, Sides.outcode(graph, n, at(5, -1)));
    assertEquals(2, Sides.outcode(graph, n, at(5, 11)));
    assertEquals(15, Sides.outcode(graph, n, at(20, 10)));

    // seen from a neighbour to the right, the location is tested against the node's box
    Node right = box(100, 0, 10, 10);
    assertEquals(8, Sides.outcodeAgainst(graph, right, at(50, 5), n));
    assertEquals(15, Sides.outcodeAgainst(graph, right, at(5, 5), n));
    Node above = box(0, -30, 10, 10);
    assertEquals(2, Sides.outcodeAgainst(graph, box(0, 0, 10, 10), at(5, -1), box(0, 0, 20, 10)));
    assertEquals(1, Sides.outcodeAgainst(graph, n, at(5, -15), above));
  }

  @Test
  void theGapTowardsTheNeighboursOnASideSpansBothAlongTheOtherAxis() {
    Node n = box(0, 100, 50, 20);
    RecordList over = new RecordList();
    over.add(box(10, 40, 20, 40));
    assertEquals(new Rectangle2D.Double(0, 80, 50, 20), Sides.sideRegion(graph, n, over, (byte) 1));
    RecordList right = new RecordList();
    right.add(box(80, 90, 10, 10));
    assertEquals(new Rectangle2D.Double(50, 90, 30, 30), Sides.sideRegion(graph, n, right, (byte) 4));
    // overlapping neighbours give a negative size, an unknown side an empty rectangle
    assertEquals(-90, Sides.sideRegion(graph, n, right, (byte) 8).getWidth());
    assertEquals(new Rectangle2D.Double(), Sides.sideRegion(graph, n, right, (byte) 3));
  }

  @Test
  void neighboursCountOnASideOnlyWhenWhollyBeyondItByTheDistance() {
    Node n = box(0, 50, 20, 20);
    Node near = box(0, 25, 10, 20), touching = box(0, 26, 10, 20), rightOf = box(25, 50, 5, 5);
    RecordList all = new RecordList(new app.reflect.Record[] {
        (app.reflect.Record) near, (app.reflect.Record) touching, (app.reflect.Record) rightOf});
    assertEquals(List.of(near), List.of(Sides.neighborsOnSide(graph, n, all, (byte) 1, 5).toRecordArray()));
    assertEquals(List.of(rightOf), List.of(Sides.neighborsOnSide(graph, n, all, (byte) 4, 5).toRecordArray()));
    assertEquals(0, Sides.neighborsOnSide(graph, n, all, (byte) 4, 6).size());
  }

  @Test
  void theSideFacingMostOtherEndsWinsAndTiesGoToTopBottomLeftRight() {
    Node n = box(100, 100, 20, 20);
    Node r1 = box(200, 100, 10, 10), r2 = box(200, 130, 10, 10), up = box(100, 0, 10, 10), left = box(0, 100, 10, 10);
    NodeList edges = new NodeList();
    edges.add(graph.createEdge(r1, null, n, null, 0, 0));
    edges.add(graph.createEdge(r2, null, n, null, 0, 0));
    edges.add(graph.createEdge(up, null, n, null, 0, 0));
    assertEquals(4, Sides.dominantSide(graph, n, edges, false));
    // counted from the other end, the node itself, nothing faces any side
    assertEquals(1, Sides.dominantSide(graph, n, edges, true));
    NodeList tie = new NodeList();
    tie.add(graph.createEdge(left, null, n, null, 0, 0));
    tie.add(graph.createEdge(r1, null, n, null, 0, 0));
    assertEquals(8, Sides.dominantSide(graph, n, tie, false));
  }

  @Test
  void aPathsSourcesAndEndConstraintsVoteAndTheSpreadBreaksTies() {
    Node n = box(100, 100, 20, 20);
    Node left = box(0, 100, 20, 20);
    Edge first = graph.createEdge(left, null, n, null, 0, 0);
    ValueAccessor outgoing = DoubleMapFactory.createEdgeMap();
    // the first floating constraint is taken: it allows the top only
    outgoing.setValue(first, List.of(new Constraint(8, true), new Constraint(1, false)));
    graph.addDataProvider(Constraint.OUTGOING, outgoing);

    NodeList tall = new NodeList();
    tall.add(first);
    tall.add(graph.createEdge(box(100, 100, 20, 400), null, n, null, 0, 0));
    assertTrue(Sides.isSpreadVertically(graph, tall));
    assertEquals(8, Sides.dominantSideOfPath(graph, n, tall));

    NodeList wide = new NodeList();
    wide.add(first);
    wide.add(graph.createEdge(box(100, 100, 400, 20), null, n, null, 0, 0));
    assertFalse(Sides.isSpreadVertically(graph, wide));
    assertEquals(1, Sides.dominantSideOfPath(graph, n, wide));

    // a constraint at an incoming end votes for the opposite side; one that allows all sides does not vote
    ValueAccessor incoming = DoubleMapFactory.createEdgeMap();
    incoming.setValue(first, List.of(new Constraint(1, false)));
    graph.addDataProvider(Constraint.INCOMING, incoming);
    outgoing.setValue(first, List.of(new Constraint(15, false)));
    assertEquals(2, Sides.dominantSideOfPath(graph, n, wide));
  }

  @Test
  void oppositeSidesAndTheSideOfAPairOfPoints() {
    assertEquals(2, Sides.oppositeSide((byte) 1));
    assertEquals(4, Sides.oppositeSide((byte) 8));
    assertEquals(15, Sides.oppositeSide((byte) 3));
    Node n = box(0, 0, 20, 20);
    Point vertical = new Point();
    vertical.add(at(5, 0));
    vertical.add(at(5, 30));
    assertEquals(1, Sides.sideOfPair(graph, n, vertical));
    Point horizontal = new Point();
    horizontal.add(at(15, 5));
    horizontal.add(at(30, 5));
    assertEquals(4, Sides.sideOfPair(graph, n, horizontal));
    assertTrue(Sides.sameX(at(1, 2), at(1, 3)));
    assertFalse(Sides.sameY(at(1, 2), at(1, 3)));
  }
}
