/*
 * Checks how PortSideComparator orders the edges at one node by the shape of their paths, using a
 * 20 by 20 node at the origin and the shared path helper of FreeRegionSweepTest.
 */
package app.chart.sweep;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.chart.DvsContext;
import app.reflect.Edge;
import graph.base.Node;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class PortSideComparatorTest {
  private final DvsContext graph = new DvsContext();
  private final Node node = graph.createNode();
  private final Node other = graph.createNode();

  PortSideComparatorTest() {
    graph.setSize(node, 20, 20);
  }

  private Edge path(Node s, Node t, double... xy) {
    return FreeRegionSweepTest.path(graph, s, t, xy);
  }

  @Test
  void turningEdgesComeFirstThenStraightOnesThenTheOthersByTheirFirstBend() {
    Edge farTurn = path(node, other, 10, 10, 10, 50, 0, 50);
    Edge nearTurn = path(node, other, 10, 10, 10, 30, 0, 30);
    Edge nearStraight = path(node, other, 10, 10, 10, 40, 30, 40);
    Edge farStraight = path(node, other, 10, 10, 10, 60, 30, 60);
    Edge right = path(node, other, 15, 10, 15, 80);
    Edge left = path(node, other, 5, 10, 5, 80);
    List edges = new ArrayList(Arrays.asList(farTurn, right, nearStraight, left, nearTurn, farStraight));
    edges.sort(new PortSideComparator(graph, node));
    // All six paths leave at y 10: those bending toward smaller x come first, nearer bend first,
    // then the two unbent ones, smaller x first, then those bending toward larger x, farther bend
    // first.
    assertEquals(Arrays.asList(nearTurn, farTurn, left, right, farStraight, nearStraight), edges);
  }

  @Test
  void incomingEdgesAreReadFromTheNodeEndAndStraightEdgesOfOtherDirectionsTie() {
    PortSideComparator comparator = new PortSideComparator(graph, node);
    Edge out = path(node, other, 10, 10, 10, 30, 0, 30);
    Edge in = path(other, node, 0, 30, 10, 30, 10, 10);
    // The incoming edge lists the same points in reverse and still compares equal, so each path is
    // read from the node's end.
    assertEquals(0, comparator.compare(in, out));

    Edge vertical = path(node, other, 5, 10, 5, 80);
    Edge horizontal = path(node, other, 10, 12, 50, 12);
    Edge diagonal = path(node, other, 10, 10, 20, 20);
    assertEquals(0, comparator.compare(vertical, horizontal));
    // equal |dx| and |dy| count as horizontal, so the diagonal compares by y
    assertEquals(-1, comparator.compare(diagonal, horizontal));
    assertEquals(1, comparator.compare(horizontal, diagonal));
  }
}
