package app.graph;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Stops listening and clears the owner's handle once the handle is no longer
 * active.
 */
final class EditorStateListener implements ChangeListener {
  private EditorStateListener(EditorState owner) {
    this.owner = owner;
  }

  public void stateChanged(ChangeEvent e) {
    Handle source = (Handle) e.getSource();
    // The listener removes itself, so the handle is cleared only once per deactivation.
    if (!source.isActive()) {
      source.removeListener(this);
      owner.setHandle(null);
    }
  }

  private final EditorState owner;
}
