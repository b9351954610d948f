/*
 * Property change listener that copies the event's new value onto a component's enabled state.
 */
package app.widgets;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

final class EnabledSyncListener implements PropertyChangeListener {

  private final JComponent component;

  public EnabledSyncListener(JComponent c) {
    component = c;
  }

  public void propertyChange(PropertyChangeEvent evt) {
    // The new value must be a non-null Boolean, otherwise the cast or the unboxing throws.
    component.setEnabled(((Boolean)evt.getNewValue()).booleanValue());
  }
}
