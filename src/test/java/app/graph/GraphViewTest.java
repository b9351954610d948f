/*
 * Paints a two-node graph through a GraphContext into an image and checks pixels against the
 * model-to-pixel mapping for centre and zoom. It also covers selection frames, extra painters,
 * wheel scrolling in model units and a panning animation. Every test starts from a 200 by 100 view
 * centred on model (65, 15) at zoom 1.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.reflect.Record;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

class GraphViewTest {
  private final CommandHandler graph = new CommandHandler();
  private final Record a = graph.createNode(), b = graph.createNode();
  private final GraphContext view = new GraphContext(graph);

  GraphViewTest() {
    graph.getNode(a).setLocation(0, 0);
    graph.getNode(a).setFillColor(Color.red);
    graph.getNode(b).setLocation(100, 0);
    graph.getNode(b).setFillColor(Color.green);
    graph.createEdge(a, b);
    // Pixel = (model - centre) * zoom + half the view size, so the centre lands on pixel (100,
    // 50).
    view.setSize(200, 100);
    view.setCenter(65, 15);
  }

  private BufferedImage paint() {
    BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    view.paint(g);
    g.dispose();
    return img;
  }

  @Test
  void theFiguresAndEdgesOfTheGraphArePaintedAroundTheViewsCentre() {
    BufferedImage img = paint();
    // model (65,15) is the pixel (100,50); a's box 0..30 lies at pixels 35..65
    assertEquals(Color.red.getRGB(), img.getRGB(45, 50));
    // b's box from x 100 to 130 lies at pixels 135 to 165.
    assertEquals(Color.green.getRGB(), img.getRGB(150, 50));
    assertNotEquals(Color.white.getRGB(), img.getRGB(100, 50)); // the edge between the centres
    // Pixel (100, 10) is model (65, -25), above both boxes.
    assertEquals(Color.white.getRGB(), img.getRGB(100, 10));

    view.setZoom(2);
    img = paint();
    // a now spans the pixels -30..30 across and 20..80 down
    assertEquals(Color.white.getRGB(), img.getRGB(45, 10));
    assertEquals(Color.red.getRGB(), img.getRGB(0, 40));
    // (60 - 100) / 2 + 65 = 45.
    assertEquals(45.0, view.toModelX(60), 1e-9);
    // A zoom of zero cannot map pixels back to model points and is rejected.
    assertThrows(IllegalArgumentException.class, () -> view.setZoom(0));
  }

  @Test
  void aSelectedFigureIsFramedAndPaintersPaintOverTheGraph() {
    // Pixel 32 is model x -3, just left of a's box, and is blank until a is selected, when the
    // frame covers pixel 33 outside the box.
    assertEquals(Color.white.getRGB(), paint().getRGB(32, 50));
    graph.setSelected(a, true);
    assertEquals(Node.SELECTION_COLOR.getRGB(), paint().getRGB(33, 50));

    ShapePainter marker = new ShapePainter(new Rectangle2D.Double(60, 30, 10, 10), Color.blue);
    view.addPainter(marker);
    // The marker's model rectangle 60..70 by 30..40 lands on pixels 95..105 by 65..75.
    assertEquals(Color.blue.getRGB(), paint().getRGB(100, 70));
    view.removePainter(marker);
    assertEquals(Color.white.getRGB(), paint().getRGB(100, 70));
  }

  @Test
  void theWheelScrollsByUnitsOrPagesAndSidewaysWithShift() {
    WheelScrollHandler wheel = new WheelScrollHandler();
    JPanel canvasChild = new JPanel();
    view.add(canvasChild);
    wheel.attach(view);
    // The view is found from a child component that an event may come from.
    assertSame(view, GraphContext.forSource(canvasChild));

    view.setZoom(2);
    wheel.mouseWheelMoved(new MouseWheelEvent(canvasChild, 0, 0, 0, 10, 10, 0, false,
        MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1)); // 3 units of 16 pixels down
    // Three units of 16 pixels are 48 pixels, which at zoom 2 is 24 model units down.
    assertEquals(15 + 24, view.getCenter().getY(), 1e-9);
    wheel.mouseWheelMoved(new MouseWheelEvent(view, 0, 0, MouseWheelEvent.SHIFT_MASK, 10, 10, 0, false,
        MouseWheelEvent.WHEEL_BLOCK_SCROLL, 1, -1)); // one page to the left
    // A page is 100 model units here, matching the 200-pixel width at zoom 2.
    assertEquals(65 - 100, view.getCenter().getX(), 1e-9);

    wheel.setInvert(true);
    wheel.mouseWheelMoved(new MouseWheelEvent(view, 0, 0, 0, 10, 10, 0, false,
        MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 2));
    // Rotation 2 times amount 1 gives 2 units, 32 pixels or 16 model units, and inverting turns
    // the move upward.
    assertEquals(39 - 16, view.getCenter().getY(), 1e-9);
    wheel.detach(view);
    assertEquals(0, view.getMouseWheelListeners().length);
  }

  @Test
  void aPointAnimationPansTheViewAndTellsItsListenerOfEachStep() {
    int[] steps = {0};
    Node figure = graph.getNode(a);
    // With true, the toggle sets the drag flag on start and clears it on stop. The listener counts
    // each interpolation step.
    PointAnimation pan = new PointAnimation(app.geom.Points.of(165, 65), view, new DragStateToggle(figure, true), 0,
        () -> steps[0]++);
    pan.start();
    assertEquals(true, figure.isDragging());
    pan.interpolate(0.5);
    // Half way from (65, 15) to (165, 65) is (115, 40).
    assertEquals(115, view.getCenter().getX(), 1e-9);
    assertEquals(40, view.getCenter().getY(), 1e-9);
    pan.interpolate(1);
    pan.stop();
    assertEquals(false, figure.isDragging());
    assertEquals(165, view.getPosition().getX(), 1e-9);
    assertEquals(2, steps[0]);
  }
}
