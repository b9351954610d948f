/*
 * Checks which nodes and edges a TreePainter paints and in what order. A subclass logs every node,
 * edge and sloppy paint call and then paints as usual. The graph is node a at (10, 10) and node b
 * at (200, 10), joined by one edge. The tests show that the edge is painted before the nodes, that
 * paintSloppyAll uses the sloppy calls, and that items outside the clip are skipped.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.reflect.Record;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class TreePainterTest {

  private final CommandHandler graph = new CommandHandler();
  private final Record a = graph.createNode();
  private final Record b = graph.createNode();
  /**
   * Paint calls in the order they happen.
   */
  private final List painted = new ArrayList();

  /** Records what it paints, then paints it. */
  private final TreePainter painter = new TreePainter() {
    protected void paintNode(Graphics2D g, Node node) {
      painted.add("node " + node.getLabel());
      // Calls super so that pixels can be checked as well as the log.
      super.paintNode(g, node);
    }

    protected void paintNodeSloppy(Graphics2D g, Node node) {
      painted.add("sloppy node " + node.getLabel());
      super.paintNodeSloppy(g, node);
    }

    protected void paintEdge(Graphics2D g, NodeRef edge) {
      painted.add("edge");
      super.paintEdge(g, edge);
    }

    protected void paintEdgeSloppy(Graphics2D g, NodeRef edge) {
      painted.add("sloppy edge");
      super.paintEdgeSloppy(g, edge);
    }
  };

  TreePainterTest() {
    graph.getNode(a).setLocation(10, 10);
    graph.getNode(a).setLabelText("a");
    graph.getNode(b).setLocation(200, 10);
    graph.getNode(b).setLabelText("b");
    graph.createEdge(a, b);
  }

  /**
   * A null clip leaves the whole 300 by 100 image paintable.
   */
  private BufferedImage paint(Rectangle clip, boolean sloppy) {
    BufferedImage img = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    if (clip != null) {
      g.setClip(clip);
    }
    if (sloppy) {
      painter.paintSloppyAll(g, graph);
    } else {
      painter.paintAll(g, graph);
    }
    g.dispose();
    return img;
  }

  @Test
  void paintsEdgesUnderNodesAndSkipsWhatLiesOutsideTheClip() {
    BufferedImage img = paint(null, false);
    assertEquals(List.of("edge", "node a", "node b"), painted);
    // The bounding box (10, 10, 220, 30) puts b at 200 to 230 by 10 to 40, so (215, 25) is inside
    // b.
    assertEquals(graph.getNode(b).getFillColor().getRGB(), img.getRGB(215, 25));
    assertEquals(new Rectangle(10, 10, 220, 30), graph.boundingBox());

    painted.clear();
    // The clip 0 to 100 holds a and part of the edge, but not b.
    paint(new Rectangle(0, 0, 100, 100), true);
    assertEquals(List.of("sloppy edge", "sloppy node a"), painted);

    painted.clear();
    painter.setUserObject(new Object());
    // The clip 150 to 250 holds b and part of the edge, but not a, which ends at x 40.
    paint(new Rectangle(150, 0, 100, 100), false);
    assertEquals(List.of("edge", "node b"), painted);
  }
}
