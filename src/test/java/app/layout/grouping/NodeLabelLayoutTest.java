package app.layout.grouping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.geometry.Insets;
import app.layout.DvsContext;
import app.layout.NodeLayout;
import app.reflect.Edge;
import app.reflect.Mark;
import graph.base.Node;
import org.junit.jupiter.api.Test;

/**
 * A node's label layout: the marks of its edges, made once per edge, and the corners of its box,
 * made once each.
 */
class NodeLabelLayoutTest {

  private static NodeLayout box(double width, double height) {
    NodeLayout box = new NodeLayout();
    box.setSize(width, height);
    return box;
  }

  @Test
  void marksEdgesOnceEachInTheOrderTheyCome() {
    DvsContext graph = new DvsContext();
    Node a = graph.createNode();
    Node b = graph.createNode();
    Edge first = graph.createEdge(a, b);
    Edge second = graph.createEdge(b, a);
    NodeLabelLayout layout = new NodeLabelLayout(null, null, null);

    assertSame(LabelAlignment.DEFAULT, layout.getAlignment());
    assertNull(layout.getMarks());
    Mark mark = layout.markOf(first);
    Mark other = layout.markOf(second);
    assertSame(mark, layout.markOf(first));
    assertEquals(2, layout.markCount());
    assertSame(mark, layout.getMarks());
    assertSame(other, mark.getNext());
    assertSame(second, other.getEdge());
  }

  @Test
  void makesEachCornerOnceFromTheBoxItIsFirstGiven() {
    NodeLabelLayout layout = new NodeLabelLayout(null, null, null);
    assertNull(layout.getCorner(1));

    Insets corner = layout.getOrCreateCorner(1, box(10, 20));
    assertEquals(10, corner.left);
    assertEquals(20, corner.bottom);
    assertSame(corner, layout.getOrCreateCorner(1, box(30, 40)));
    assertNull(layout.getCorner(2));
    assertEquals(10, layout.getOrCreateCorner(2, box(10, 20)).bottom);
    assertEquals(10, layout.getOrCreateCorner(3, box(10, 20)).left);
    assertEquals(0, layout.getOrCreateCorner(3, box(10, 20)).bottom);
  }
}
