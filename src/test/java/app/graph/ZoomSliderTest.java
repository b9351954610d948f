/*
 * ZoomSlider ties a slider to a GraphContext's zoom on a log scale: the value is 100·log10(zoom),
 * limited to -100 to 100. Setting the slider sets the zoom, and the buttons step the slider.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.reflect.Record;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import javax.swing.JButton;
import org.junit.jupiter.api.Test;

class ZoomSliderTest {
  private final CommandHandler graph = new CommandHandler();
  private final Record r = graph.createNode();
  private final GraphContext view = new GraphContext(graph);
  private final ZoomSlider zoomSlider = new ZoomSlider(view);

  @Test
  void theSliderFollowsTheZoomOnALogScaleAndSetsIt() {
    assertEquals(0, zoomSlider.getSlider().getValue());
    view.setZoom(2);
    assertEquals(30, zoomSlider.getSlider().getValue()); // 100 log10(2) = 30.1
    assertEquals(2, view.getZoom(), 1e-12); // the synced slider does not write 10^0.3 back
    view.setZoom(1000);
    // 100·log10(1000) = 300 would lie past the range, so the value stops at 100; 0.001 stops at
    // -100.
    assertEquals(100, zoomSlider.getSlider().getValue());
    view.setZoom(0.001);
    assertEquals(-100, zoomSlider.getSlider().getValue());

    zoomSlider.getSlider().setValue(50);
    // A value of 50 sets the zoom to 10^0.5 = √10.
    assertEquals(Math.sqrt(10), view.getZoom(), 1e-12);
  }

  @Test
  void theButtonsStepTheSliderOnAClickAndShowPlusAndMinus() {
    // Component 2 is the plus button, and component 0 the minus button.
    JButton in = (JButton) zoomSlider.getComponent(2);
    MouseEvent click = new MouseEvent(in, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);
    for (MouseListener l : in.getMouseListeners()) {
      if (l instanceof AutoRepeatListener) {
        l.mouseClicked(click);
        l.mousePressed(click);
        // Pressing starts the repeat timer, and releasing stops it.
        assertEquals(true, ((AutoRepeatListener) l).repeatTimer.isRunning());
        l.mouseReleased(click);
        assertEquals(false, ((AutoRepeatListener) l).repeatTimer.isRunning());
      }
    }
    // The whole sequence moves the slider from 0 up by one step of 10, giving a zoom of 10^0.1.
    assertEquals(Math.pow(10, 0.1), view.getZoom(), 1e-12);

    BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    in.getIcon().paintIcon(in, g, 0, 0);
    assertEquals(Color.black.getRGB(), img.getRGB(8, 5)); // the vertical bar of the plus
    ((JButton) zoomSlider.getComponent(0)).getIcon().paintIcon(in, g, 0, 0);
    // Painted over the plus, the minus icon clears the vertical bar at (8, 5) and keeps the
    // horizontal bar at (5, 8).
    assertEquals(Color.white.getRGB(), img.getRGB(8, 5));
    assertEquals(Color.black.getRGB(), img.getRGB(5, 8));
    g.dispose();
  }
}
