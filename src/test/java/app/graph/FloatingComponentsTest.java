package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

class FloatingComponentsTest {
  private final GraphContext view = new GraphContext(new CommandHandler());
  private final List<String> heard = new ArrayList<>();

  private InputTool recorder(String name) {
    return new InputTool() {
      public void mousePressed(MouseEvent e) { heard.add(name + " pressed"); }
      public void mouseReleased(MouseEvent e) { heard.add(name + " released"); }
      public void mouseMoved(MouseEvent e) { heard.add(name + " moved"); }
    };
  }

  private void send(int id, int x, int y) {
    view.dispatchEvent(new MouseEvent(view, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
  }

  @Test
  void theFloatingComponentUnderTheMouseTakesTheEventsFirstAndTheToolGetsTheRest() {
    view.setSize(200, 100);
    view.setCenter(100, 50); // model = view pixels at zoom 1
    JPanel panel = new JPanel(null);
    panel.setSize(60, 40);
    JButton button = new JButton();
    button.setBounds(10, 10, 30, 20);
    button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    panel.add(button);
    button.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) { heard.add("button pressed at " + e.getX() + "," + e.getY()); e.consume(); }
      public void mouseReleased(MouseEvent e) { heard.add("button released"); }
      public void mouseEntered(MouseEvent e) { heard.add("button entered"); }
    });

    FloatingComponentMouseListener tool = new FloatingComponentMouseListener(recorder("delegate"));
    tool.addFloating(panel, AffineTransform.getTranslateInstance(50, 20));
    tool.setActiveView(view);
    tool.setEnabled(true);
    tool.activate(true);

    send(MouseEvent.MOUSE_MOVED, 5, 5); // over nothing: the delegate gets it
    send(MouseEvent.MOUSE_PRESSED, 65, 35); // the button's (5,5)
    assertSame(button.getCursor(), view.getCursor());
    send(MouseEvent.MOUSE_MOVED, 150, 90); // off the panel: the press still belongs to the button
    send(MouseEvent.MOUSE_RELEASED, 150, 90);
    assertEquals(List.of("delegate moved", "button entered", "button pressed at 5,5", "delegate moved",
        "button released", "delegate released"), heard);

    tool.activate(false);
    heard.clear();
    send(MouseEvent.MOUSE_PRESSED, 65, 35);
    assertEquals(List.of(), heard);
    tool.removeFloating(panel);
    assertEquals(null, panel.getClientProperty(FloatingComponentMouseListener.FC_KEY));
  }
}
