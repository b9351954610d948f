package app.widgets;

import java.beans.PropertyChangeEvent;

/**
 * Replaces the items of the target combo-editor when the array property changes.
 */
final class ArrayValueListener extends WeakPropertyListener
{
  /**
   * Create a new ArrayValueListener.
   *
   * @param owner Target editor instance.
   */
  public ArrayValueListener(final ComboEditor owner)
  {
    super(Constants.ITEMS, owner);
  }

  /**
   * Sets the new array as the editor's items and restores the previously selected value.
   *
   * @param editor The modified instance.
   * @param evt property event to process.
   */
  void onValueChanged(final ComboEditor editor,
                      final PropertyChangeEvent evt)
  {
    // Inactive editors ignore the change. The new value must be an Object[].
    if (editor.isActive())
    {
      // The selection is read before setItems, because replacing the items may reset it; it is
      // then restored.
      Object value = editor.getSelector()
          .getSelectedValue();
      editor.setItems
          (((Object[]) evt.getNewValue()));
      editor.setValue
          (value);
    }
  }
}
