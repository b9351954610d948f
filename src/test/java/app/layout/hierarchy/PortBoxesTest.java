/*
 * Tests PortBoxes, which holds three boxes on each of four sides: start, middle and end at indices
 * 3s, 3s+1 and 3s+2. Sides are counted round from the top, 0 top, 1 right, 2 bottom, 3 left, and
 * indices wrap, so -1 is side 3 and 4 is side 0. Laying out a side moves every one of its boxes to
 * the farthest position plus the widest spacing. The side boxes follow the node bounds set on
 * them.
 */
package app.layout.hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.layout.DvsContext;
import app.layout.NodeLayout;
import app.reflect.Record;
import org.junit.jupiter.api.Test;

class PortBoxesTest {
  @Test
  void layingOutASideMovesItsBoxesPastTheFarthestOnePlusTheWidestSpacing() {
    DvsContext graph = new DvsContext();
    Record n = graph.createNode();
    graph.setLocation(n, 10, 20);
    graph.setSize(n, 40, 30);
    // The node spans x 10 to 50 and y 20 to 50.
    PortBoxes ports = new PortBoxes(graph.getNodeLayout(n));
    double[] positions = {5, 8, 2};
    double[] spacings = {1, 3, 0};
    for (int i = 0; i < 3; i++) {
      ports.boxes[3 + i].position = positions[i];
      ports.boxes[3 + i].spacing = spacings[i];
    }
    assertEquals(8, ports.maxPosition(1));
    // Farthest position 8 plus widest spacing 3 gives 11.
    assertEquals(11, ports.layoutSide(1));
    // -3 wraps to side 1, whose boxes now all stand at 11.
    assertEquals(11, ports.maxPosition(-3));
    for (int i = 3; i < 6; i++) {
      assertEquals(11, ports.boxes[i].position);
    }
    // The right and left sides run along the height, the top and bottom along the width.
    assertEquals(30, ports.sideLength(1));
    assertEquals(40, ports.sideLength(2));
    // The end box of the right side lies at the node's bottom-right corner, (50, 50).
    assertEquals(50, ports.boxes[5].x);
    assertEquals(50, ports.boxes[5].y);
  }

  @Test
  void sidesAreCountedRoundFromTheTopAndBoxesFollowTheNode() {
    PortBoxes ports = new PortBoxes(0, 0, 10, 10);
    // -1 is side 3 with start box 9, 3 is side 3 with middle box 10, and 4 is side 0 with end box
    // 2.
    assertSame(ports.boxes[9], ports.getSideStart(-1));
    assertSame(ports.boxes[10], ports.getSideMid(3));
    assertSame(ports.boxes[2], ports.getSideEnd(4));
    ports.boxes[6].edges.add("e");
    ports.boxes[8].edges.add("f");
    // Boxes 6 and 8 belong to side 2.
    assertEquals(2, ports.countEdges(2));
    assertEquals(0, ports.countEdges(0));

    ports.boxes[0].length = 4;
    ports.boxes[0].span = 6;
    ports.boxes[1].length = 3;
    ports.boxes[1].span = 1;
    ports.relaxAll();
    // After relaxAll, side 0's largest length is 4, and its largest span reads 4, not the 6 set
    // before.
    assertEquals(4, ports.maxLength(0));
    assertEquals(4, ports.maxSpan(0));

    NodeLayout moved = new NodeLayout();
    moved.setPosition(100, 50);
    moved.setSize(20, 10);
    ports.setBounds(moved);
    // The top runs left to right and ends at x 120; the left side runs from the bottom at y 60 up,
    // at x 100.
    assertEquals(120, ports.getSideEnd(0).x);
    assertEquals(60, ports.getSideStart(3).y);
    assertEquals(100, ports.getSideEnd(3).x);
  }
}
