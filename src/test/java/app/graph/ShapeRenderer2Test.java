package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.reflect.Record;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ShapeRenderer2Test {
  private final CommandHandler graph = new CommandHandler();
  private final Record a = graph.createNode(), b = graph.createNode();
  private final List<String> layers = new ArrayList<>();
  private final ShapeRenderer2 renderer = new ShapeRenderer2() {
    protected void startLayer(Graphics2D g, int layer, boolean targets) { layers.add("start " + layer); }
    protected void endLayer(Graphics2D g, int layer, boolean targets) { layers.add("end " + layer); }
  };

  ShapeRenderer2Test() {
    graph.getNode(a).setLocation(0, 0);
    graph.getNode(a).setFillColor(Color.red);
    graph.getNode(b).setLocation(10, 0); // overlaps a, over it in the graph's order
    graph.getNode(b).setFillColor(Color.green);
  }

  private int paintedAt(int x, int y, int clipWidth) {
    BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 200, 100);
    g.setClip(0, 0, clipWidth, 100);
    renderer.paintWithHint(g, graph);
    g.dispose();
    return img.getRGB(x, y);
  }

  @Test
  void itemsArePaintedInTheEndpointsOrderAndOnlyWhereTheyMeetTheArea() {
    assertEquals(Color.green.getRGB(), paintedAt(20, 15, 200));
    graph.setSelected(a, true);
    renderer.setPrimaryEnabled(true); // the selected figures come last
    assertEquals(Color.red.getRGB(), paintedAt(20, 15, 200));

    Record far = graph.createNode();
    graph.getNode(far).setLocation(150, 50);
    graph.getNode(far).setFillColor(Color.blue);
    assertEquals(Color.blue.getRGB(), paintedAt(160, 60, 200));
    assertEquals(Color.white.getRGB(), paintedAt(160, 60, 100)); // outside the clip grown by the layer gap

    renderer.setSecondaryEnabled(true); // only the selected figures of the low endpoint
    assertEquals(Color.red.getRGB(), paintedAt(20, 15, 200));
    assertEquals(Color.white.getRGB(), paintedAt(35, 15, 200));
  }

  @Test
  void inLayersEachNestingDepthIsOpenedAndClosedOnce() {
    Record inner = graph.createNode();
    graph.setParent(inner, b);
    graph.createEdge(a, inner);
    renderer.setEnabled(true);
    paintedAt(0, 0, 200);
    // a and b at depth 1, inner and the edge to it at depth 2
    assertEquals(List.of("start 1", "end 1", "start 2", "end 2"), layers);
  }
}
