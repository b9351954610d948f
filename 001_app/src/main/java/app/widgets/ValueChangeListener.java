/*
 * Listens for value changes and sets an item editor's state from a FilterGroup test on an owning
 * item, optionally inverted. Item and editor are both held weakly. Once the editor is gone, the
 * listener removes itself from the "value" property of an ObservableItem source.
 */
package app.widgets;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

final class ValueChangeListener implements PropertyChangeListener {

  private final WeakReference valueRef;
  private final WeakReference ownerRef;
  private final FilterGroup predicate;
  private final boolean inverted;

  public ValueChangeListener(Item item, ItemEditor editor
			     , FilterGroup predicate
			     , boolean invertCondition) {
    // ownerRef holds the item and valueRef holds the editor, despite their names.
    ownerRef = new WeakReference(item);
    valueRef = new WeakReference(editor);
    this.predicate = predicate;
    this.inverted = invertCondition;
  }


  public void propertyChange(PropertyChangeEvent e) {
    ItemEditor editor = (ItemEditor)valueRef.get();
    Item item = null;
    if (editor == null) {
      Object source = e.getSource();
      if (!(source instanceof ObservableItem)) {
	return;
      }
      ObservableItem observable = (ObservableItem)source;
      observable.removeListenerFor("value"
				   , this);
      return;

    }
    item = (Item)ownerRef.get();
    // If only the item has been collected, the event is ignored and the listener stays registered.
    if (item != null) {
      evaluate(item, editor);
    } 
  }


  public void evaluate(Item owner, ItemEditor editor) {
    boolean match = predicate.test(owner);
    // Example: with inverted true, a passing test sets the state to false.
    editor.setState((inverted 
		     ? !match
		     : match));
  }
}
