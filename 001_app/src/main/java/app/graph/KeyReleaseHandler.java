/*
 * Key listener that fires its shortcut when the shortcut's key is released while it is active and
 * not cancelled.
 */
package app.graph;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class KeyReleaseHandler implements KeyListener {
  private final KeyShortcut shortcut;

  KeyReleaseHandler(final KeyShortcut shortcut) {
    this.shortcut = shortcut;
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
    if (!KeyShortcut.isCancelled(shortcut)) {
      if (KeyShortcut.isActive(shortcut) && e.getKeyCode() == KeyShortcut.getKeyCode(shortcut)) {
        shortcut.fire();
      }
    }
    // Checked after firing, so an inactive shortcut detaches this listener and clears its trigger.
    if (!KeyShortcut.isActive(shortcut)) {
      shortcut.component.removeKeyListener(this);
      KeyShortcut.setTrigger(shortcut, null);
    }
  }

}
