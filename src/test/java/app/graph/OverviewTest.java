package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.reflect.Record;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class OverviewTest {
  private final CommandHandler graph = new CommandHandler();
  private final Record a = graph.createNode();
  private final GraphContext view = new GraphContext(graph);
  private final OverviewComponent overview = new OverviewComponent(view);

  OverviewTest() {
    view.setSize(400, 200);
    view.setCenter(100, 100);
    view.setZoom(2);
    graph.getNode(a).setFillColor(Color.green);
    graph.getNode(a).setLocation(400, 0);
  }

  private void press(int key) {
    KeyEvent e = new KeyEvent(overview, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
    for (java.awt.event.KeyListener l : overview.getKeyListeners()) {
      l.keyPressed(e);
    }
  }

  @Test
  void theArrowKeysMoveTheViewByHalfItsVisibleExtentInAnAnimationAndPlusAndMinusZoom() throws Exception {
    press(KeyEvent.VK_RIGHT); // keyboard navigation is off until the client property allows it
    press(KeyEvent.VK_ADD);
    assertEquals(100, view.getCenter().getX(), 1e-9);
    assertEquals(2, view.getZoom(), 1e-9);

    overview.putClientProperty("Overview.AllowKeyboardNavigation", Boolean.TRUE);
    SwingUtilities.invokeAndWait(() -> press(KeyEvent.VK_RIGHT));
    long end = System.currentTimeMillis() + 5000;
    while (view.getCenter().getX() < 200 && System.currentTimeMillis() < end) {
      Thread.sleep(20);
    }
    SwingUtilities.invokeAndWait(() -> { }); // the step that got there has ended the animation
    // half of 400 pixels at zoom 2 is 100 model units
    assertEquals(200, view.getCenter().getX(), 1e-9);
    assertEquals(100, view.getCenter().getY(), 1e-9);

    press(KeyEvent.VK_ADD);
    assertEquals(2.5, view.getZoom(), 1e-9);
    press(KeyEvent.VK_SUBTRACT);
    press(KeyEvent.VK_SUBTRACT);
    assertEquals(1.6, view.getZoom(), 1e-9);
  }

  @Test
  void theOverviewShowsTheWholeGraphAndFramesWhatTheViewShows() {
    overview.setSize(220, 110);
    BufferedImage img = new BufferedImage(220, 110, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    overview.paint(g);
    g.dispose();
    // the view shows (0, 50) to (200, 150); with the node at (400, 0) to (430, 30) the whole is
    // (0, 0) to (430, 150), drawn at the scale 200 / 430 that fits its width into 220 less margins
    double scale = 200 / 430.0;
    int nx = (int) Math.round(110 + (415 - 215) * scale), ny = (int) Math.round(55 + (15 - 75) * scale);
    assertEquals(Color.green.getRGB(), img.getRGB(nx, ny));
    // the frame's left side runs at x = 10, from y = 55 + (50 - 75) * scale to 55 + (150 - 75) * scale
    int fy = (int) Math.round(55 + (100 - 75) * scale);
    int red = Math.max(new Color(img.getRGB(9, fy)).getRed(), new Color(img.getRGB(10, fy)).getRed());
    int green = Math.min(new Color(img.getRGB(9, fy)).getGreen(), new Color(img.getRGB(10, fy)).getGreen());
    assertEquals(255, red);
    assertEquals(true, green < 200);
    assertEquals(Color.white.getRGB(), img.getRGB(30, fy)); // inside the frame, no graph there
  }
}
