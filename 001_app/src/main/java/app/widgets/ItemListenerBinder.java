/*
 * Moves an ItemListener on a ComboEditor's combo box when the item listener property changes. The
 * old listener is removed and the new one added, but only while the editor is active.
 */
package app.widgets;

import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;

final class ItemListenerBinder extends WeakPropertyListener {

  public ItemListenerBinder(ComboEditor target) {
    super(Constants.ITEM_LISTENER, target);
  }


  void onValueChanged(ComboEditor target, PropertyChangeEvent e) {
    if (target.isActive()) {
      ItemListener l = (ItemListener)e.getOldValue();
      if (l != null) {
	ComboEditor.getCombo(target).removeItemListener(l);
      }
      l = (ItemListener)e.getNewValue();
      if (l != null) {
	ComboEditor.getCombo(target).addItemListener(l);
      }
    }
  }
}
