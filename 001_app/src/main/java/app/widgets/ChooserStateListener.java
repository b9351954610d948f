/*
 * Keeps a container's enabled state in step with a group of item editors. The container is enabled
 * when at least one registered editor is enabled, and a titled border's title colour follows that
 * state. Editors that are ObservableItems are watched for their "enabled" property, and each such
 * change recomputes the state from the whole group.
 */
package app.widgets;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

final class ChooserStateListener implements PropertyChangeListener {

  private final Collection listeners = new ArrayList();
  private final JComponent component;

  public ChooserStateListener(JComponent c) {
    component = c;
  }


  /**
   * Registering only adds the editor and its listener; the container's state is not recomputed
   * until the next "enabled" change arrives.
   */
  public void register(ItemEditor e) {
    listeners.add(e);
    if (e instanceof ObservableItem) {
      ((ObservableItem)e).addListenerFor("enabled", this);
    }
  }


  public void unregister(ItemEditor e) {
    if (e instanceof ObservableItem) {
      ((ObservableItem)e).removeListenerFor("enabled", this);
    }
    listeners.remove(e);
  }


  public void propertyChange(PropertyChangeEvent evt) {
    updateEnabled();
  }


  private void updateEnabled() {
    boolean enable = false;
    // ORs together every editor's isEnabled, so with no editors registered the component ends up
    // disabled.
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      enable |= ((ItemEditor)i.next()).isEnabled();
    }
    component.setEnabled(enable);
    Border b = component.getBorder();
    if (b instanceof TitledBorder) {
      // The border title colour is looked up under the label colour key that matches the new
      // state.
      String key = (enable 
		    ? "Label.foreground"
		    : "Label.disabledForeground");
      Color foreground = FontUtil.getColor(key);
      ((TitledBorder)b).setTitleColor(foreground);
    }
  }
}
