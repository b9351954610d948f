/*
 * Checks cage restrictions, which move node centers into a region. Each restriction hands its
 * placement steps to a recording sink, and each recorded step is then run against a layout
 * context. node() places a 2 by 2 node so that its center is the given point. run() passes no
 * placement data and ignores commit and count, so every effect shows only in the nodes' centers.
 */
package layout.constraint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.geom.Location;
import graph.base.Node;
import graph.layout.DvsContext;
import graph.layout.constraint.placement.ConstraintSink;
import graph.layout.constraint.placement.OutputShape;
import graph.layout.constraint.placement.PlacementData;
import graph.layout.constraint.placement.PlacementItem;
import graph.layout.constraint.placement.PlacementStep;
import org.junit.jupiter.api.Test;

class CageRestrictionTest {
  /** A placement that keeps the steps it is given. */
  static class Sink implements ConstraintSink {
    final OutputShape shape = new OutputShape();
    /**
     * Each setter stores its step here and replaces any earlier one; a step that no apply call has
     * set stays null and cannot be run.
     */
    PlacementStep outerBounds, outerCenter, innerBounds, innerCenter;

    public OutputShape getOutputShape() {
      return shape;
    }

    public void setOuterBounds(PlacementStep step) {
      outerBounds = step;
    }

    public void setOuterCenter(PlacementStep step) {
      outerCenter = step;
    }

    public void setInnerBounds(PlacementStep step) {
      innerBounds = step;
    }

    public void setInnerCenter(PlacementStep step) {
      innerCenter = step;
    }
  }

  private final DvsContext graph = new DvsContext();
  private final Node inside = node(12, 12);
  private final Node outside = node(40, 0);

  private Node node(double cx, double cy) {
    Node n = graph.createNode();
    graph.setSize(n, 2, 2);
    graph.setLocation(n, cx - 1, cy - 1);
    return n;
  }

  private void run(PlacementStep step) {
    // Each step runs with null as its first argument and with an item whose placementOf gives
    // null.
    step.applyPlacement(null, new PlacementItem() {
      public DvsContext getContext() {
        return graph;
      }

      public PlacementData placementOf(Node n) {
        return null;
      }

      public void commit() {
      }

      public void setCount(int count) {
      }
    });
  }

  private void assertCenter(double x, double y, Node n) {
    Location c = graph.getCenter(n);
    assertEquals(x, c.x, 1e-9);
    assertEquals(y, c.y, 1e-9);
  }

  @Test
  void aCircularCageMovesOutsideCentersOntoTheCircle() {
    Sink sink = new Sink();
    // The expected centers show a circle of radius 5 around (10, 10); inside lies √8 from that
    // center and stays put.
    new CircularCageRestriction(10, 5, 10).applyOuterShape(sink, graph);
    run(sink.outerCenter);
    assertCenter(12, 12, inside);
    // (40, 0) lies 30 right of and 10 above the center; it moves toward it onto the circle
    double d = Math.sqrt(30 * 30 + 10 * 10);
    assertCenter(10 + 30 * 5 / d, 10 - 10 * 5 / d, outside);

    // the square around the circle serves as bounds
    Node corner = node(40, 40);
    run(sink.outerBounds);
    // The square around the circle spans 5 to 15 on both axes, so (40, 40) is clamped to the
    // corner (15, 15).
    assertCenter(15, 15, corner);
  }

  @Test
  void theOutputShapeTakesTheRestrictionsOfTheCages() {
    Sink sink = new Sink();
    new RectangularCageRestriction(0, 0, 20, 5).apply(sink);
    run(sink.shape);
    // The rectangle covers x 0 to 20 and y 0 to 5: inside has only its y clamped, from 12 to 5,
    // and outside only its x, from 40 to 20.
    assertCenter(12, 5, inside);
    assertCenter(20, 0, outside);

    // Puts outside's center back at (40, 0).
    graph.setLocation(outside, 39, -1);
    // the ellipse inscribed in the box (0, 0, 40, 20): center (20, 10), semi-axes 20 and 10
    new EllipticalCageRestriction(0, 0, 40, 20).apply(sink);
    run(sink.shape);
    // At (12, 5), inside gives (8/20)² + (5/10)² = 0.41, which is below 1, so it lies in the
    // ellipse and stays.
    assertCenter(12, 5, inside);
    // Outside sits at offset (20, -10) from the center, which is (1, -1) in semi-axis units, and
    // it is pulled back along that line to length 1; its new x, about 34.1, lies past the
    // rectangle's 20, so the rectangle set before no longer acts.
    assertCenter(20 + 20 / Math.sqrt(2), 10 - 10 / Math.sqrt(2), outside);
  }

  @Test
  void anAspectRatioStretchesTheBoxAroundTheNodes() {
    // boxes from (11, 11) to (42, 15): 31 wide and 4 high
    graph.setLocation(outside, 40, 13);
    Sink sink = new Sink();
    new AspectRatioRestriction(1).apply(sink);
    run(sink.shape);
    // the centers move 31 / 4 times further from y = 13
    assertCenter(12, 13 - 7.75, inside);
    assertCenter(41, 13 + 7.75, outside);
  }
}
