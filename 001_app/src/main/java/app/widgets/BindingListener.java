/*
 * Re-applies a binding to an item whenever a watched property changes, holding the item only
 * weakly so this listener does not keep it alive. Once the item has been collected, the listener
 * detaches itself from the event source.
 */
package app.widgets;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Map;

final class BindingListener implements PropertyChangeListener {

  private final BindingHelper target;
  private final WeakReference listenerRef;
  private final Localization binding;
  private final Map options;

  BindingListener(BindingHelper editor, Item item
                  , Localization binding
                  , Map options) {
    this.target = editor;
    this.binding = binding;
    this.options = options;
    listenerRef = new WeakReference(item);
  }


  public void propertyChange(PropertyChangeEvent e) {
    Item item = (Item)listenerRef.get();
    if (item != null) {
      apply(item);
    } else {
      // Only an ObservableItem source can be detached from; any other source keeps calling this
      // listener, which then does nothing.
      Object source = e.getSource();
      if (source instanceof ObservableItem) {
        ((ObservableItem)source).removeListener(this);
      } 
    }
  }


  public void apply(Item item) {
    target.bind(binding, item, options);
  }
}
