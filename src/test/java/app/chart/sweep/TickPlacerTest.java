package app.chart.sweep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.chart.Constraint;
import app.chart.ConstraintEntry;
import app.chart.ConstraintSet;
import app.chart.DvsContext;
import app.reflect.NodeDoubleMap;
import graph.base.Node;
import graph.util.DoubleMapFactory;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import org.junit.jupiter.api.Test;

class TickPlacerTest {
  private final DvsContext graph = new DvsContext();
  private final Node node = box(0, 0, 100, 40);
  private final Node right = box(190, 10, 20, 20);
  private final Node above = box(40, -110, 20, 20);
  private final NodeDoubleMap result = DoubleMapFactory.createNodeMap();

  private Node box(double x, double y, double w, double h) {
    Node n = graph.createNode();
    graph.setSize(n, w, h);
    graph.setLocation(n, x, y);
    return n;
  }

  /** The number of constraints of the node's result by mask. */
  private Map<Integer, Integer> ticksBySide(Node n) {
    Map<Integer, Integer> count = new TreeMap<>();
    for (Iterator it = ((ConstraintSet) result.get(n)).entries(); it.hasNext(); ) {
      count.merge(((ConstraintEntry) it.next()).constraint().mask(), 1, Integer::sum);
    }
    return count;
  }

  @Test
  void everySideGetsTicksThatKeepClearOfTheEdges() {
    graph.createEdge(node, right);
    graph.createEdge(node, above);
    new TickPlacer(new TickSettings(10, 0, 0, 0)).placeTicks(new TickProblem(graph, result));
    // 2 edges ask for 6 ticks a side; the edges at the right (y 20) and at the top (x 50) leave
    // room for 2 and 6, the short left side for 5
    assertEquals(Map.of(1, 6, 2, 6, 4, 2, 8, 5), ticksBySide(node));
    // a node with one edge end gets no ticks
    assertEquals(Map.of(), ticksBySide(right));
  }

  @Test
  void givenEndpointsStayAndTheOtherConstraintsChooseTheSides() {
    graph.createEdge(node, right);
    graph.createEdge(node, above);
    Constraint fixed = Constraint.of(50, -20, 1, 0);
    ConstraintSet given = new ConstraintSet();
    given.add(fixed, 1);
    given.add(new Constraint(2, false), 1);
    NodeDoubleMap sets = DoubleMapFactory.createNodeMap();
    sets.set(node, given);
    sets.set(right, given);
    graph.addDataProvider(ConstraintSet.KEY, sets);
    new TickPlacer(new TickSettings(10, 0, 0, 0)).placeTicks(new TickProblem(graph, result));
    Iterator it = ((ConstraintSet) result.get(node)).entries();
    assertSame(fixed, ((ConstraintEntry) it.next()).constraint());
    assertEquals(Map.of(1, 1, 2, 6), ticksBySide(node));
    // with one edge end every constraint stays as given
    assertEquals(Map.of(1, 1, 2, 1), ticksBySide(right));
  }

  @Test
  void ticksLieOnTheGridOrSpreadOverTheRange() {
    TickPlacer grid = new TickPlacer(new TickSettings(10, 5, 2, 0));
    // grid values 2 + 5k within 0..40 spaced at least 10: 12, 22, 32 around the center
    assertEquals(4, grid.countTicks(0, 40, true));
    assertEquals(Arrays.asList(22.0, 12.0, 32.0), grid.computeTicks(3, 0, 40, true));

    TickPlacer spread = new TickPlacer(new TickSettings(10, 0, 0, 0));
    TickPlacer.setCentered(spread, false);
    assertEquals(Arrays.asList(0.0, 50.0, 100.0), spread.computeTicks(3, 0, 100, false));
    // one tick asked for is one tick, not one every minimum spacing
    assertEquals(Arrays.asList(0.0), spread.computeTicks(1, 0, 100, false));
    assertEquals(11, spread.countTicks(0, 100, false));
    assertTrue(spread.computeTicks(3, 10, 0, false).isEmpty());
  }
}
