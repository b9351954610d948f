/*
 * Checks two small mechanisms. A KeyShortcut fires through a KeyReleaseHandler when its key is
 * released, is held back while cancelled, and removes its handler once it is inactive. A
 * PortAnchor's setCoordinates picks which coordinate to set from an orientation byte, and
 * Node.legacyMode changes what case 0 sets.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.geom.Location;
import java.awt.event.KeyEvent;
import java.util.List;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

class ShortcutsAndAnchorsTest {

  /**
   * A release event on the given component with no modifiers and no key character.
   */
  private static KeyEvent released(JPanel c, int key) {
    return new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
  }

  @Test
  void aShortcutFiresOnTheReleaseOfItsKeyAndItsTriggerLeavesOnceItIsInactive() {
    JPanel component = new JPanel();
    int[] fired = new int[1];
    KeyShortcut shortcut = new KeyShortcut(component, KeyEvent.VK_A) {
      void fire() {
        fired[0]++;
      }
    };
    KeyReleaseHandler handler = new KeyReleaseHandler(shortcut);
    component.addKeyListener(handler);
    // Links the shortcut to its handler, so the handler can later be checked as the trigger and
    // then cleared.
    KeyShortcut.setTrigger(shortcut, handler);

    // Only VK_A matches the shortcut, so B is ignored and A fires once.
    handler.keyReleased(released(component, KeyEvent.VK_B));
    handler.keyReleased(released(component, KeyEvent.VK_A));
    assertEquals(1, fired[0]);
    // While cancelled, a release of A does not fire, but the handler stays the trigger.
    shortcut.cancelled = true;
    handler.keyReleased(released(component, KeyEvent.VK_A));
    assertEquals(1, fired[0]);
    assertSame(handler, shortcut.trigger);

    shortcut.cancelled = false;
    // An inactive shortcut does not fire; its release removes the handler from the component and
    // clears the trigger.
    shortcut.active = false;
    handler.keyReleased(released(component, KeyEvent.VK_A));
    assertEquals(1, fired[0]);
    assertEquals(0, component.getKeyListeners().length);
    assertNull(shortcut.trigger);
  }

  @Test
  void aPortAnchorSetsTheCoordinateThatItsOrientationNames() {
    // The location gives the starting x and y; the other two arguments are not checked here.
    PortAnchor anchor = new PortAnchor(new Location(3, 4), 1, 2);
    assertEquals(List.of(3.0, 4.0), List.of(anchor.xCoordinate.value, anchor.yCoordinate.value));
    anchor.setCoordinates(10, 20, (byte) 0); // y only
    assertEquals(List.of(3.0, 20.0), List.of(anchor.xCoordinate.value, anchor.yCoordinate.value));
    anchor.setCoordinates(30, 40, (byte) 1); // x only
    assertEquals(List.of(30.0, 20.0), List.of(anchor.xCoordinate.value, anchor.yCoordinate.value));
    anchor.setCoordinates(50, 60, (byte) 2); // nothing
    assertEquals(List.of(30.0, 20.0), List.of(anchor.xCoordinate.value, anchor.yCoordinate.value));
    // legacyMode is static, so it is reset in finally to keep other tests on the default.
    Node.legacyMode = true;
    try {
      // In legacy mode case 0 sets x as well as y.
      anchor.setCoordinates(70, 80, (byte) 0); // falls through to x as well
    } finally {
      Node.legacyMode = false;
    }
    assertEquals(List.of(70.0, 80.0), List.of(anchor.xCoordinate.value, anchor.yCoordinate.value));
  }
}
