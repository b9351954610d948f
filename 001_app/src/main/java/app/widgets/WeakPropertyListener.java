package app.widgets;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

/**
 * Property listener that holds its editor weakly and unregisters itself once the editor is gone.
 */
abstract class WeakPropertyListener implements PropertyChangeListener
{
  /**
   * Key of the property to listen to.
   */
  private final String name;

  /**
   * Weak back-reference to the editor.
   */
  private final WeakReference ownerRef;

  /**
   * Create a new WeakPropertyListener.
   *
   * @param name key of the property that this listener responds to.
   * @param editor The editor instance that the listener updates.
   */
  WeakPropertyListener(final String name,
                       final ComboEditor editor)
  {
    this.name = name;
    this.ownerRef = new WeakReference(editor);
    // Registration happens inside the super constructor, so editor.item must already be set.
    editor.item.addAttributeListener
        (name, this);
  }

  /**
   * Callback invoked when the target property value changes.  Once the editor has been garbage
   * collected, the listener removes itself from the event source.
   *
   * @param evt The property event.
   */
  public void propertyChange(final PropertyChangeEvent evt)
  {
    ComboEditor owner = (ComboEditor) ownerRef.get();
    // The listener removes itself lazily, on the first event after the editor is collected. If the
    // source is not an ObservableItem, the listener stays registered and does nothing.
    if (owner == null)
    {
      final Object source = evt.getSource();
      if (source instanceof ObservableItem)
      {
        final ObservableItem node = (ObservableItem) source;
        node.removeAttributeListener
            (name, this);
      }
      return;
    }
    onValueChanged(owner,
        evt);
  }

  /**
   * Updates the editor after a property change.
   *
   * @param editor The modified instance.
   * @param evt property event to process.
   */
  abstract void onValueChanged(ComboEditor editor,
                               PropertyChangeEvent evt);
}
