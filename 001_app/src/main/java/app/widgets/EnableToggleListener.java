package app.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Updates the enabled state of the label and the editor from the check box.
 */
final class EnableToggleListener implements ActionListener
{
  /**
   * Indicates whether this change will pass over to the label/editor.
   */
  boolean enabled;

  /**
   * Checkbox component that controls field state when checked/unchecked.
   */
  private final JCheckBox toggle;

  /**
   * Label component that this listener controls.
   */
  private final JLabel label;

  /**
   * Editor that is notified when a change is made.
   */
  private final ItemEditor editor;

  /**
   * Back-reference to the owning model.
   */
  private final ListEntryImpl owner;

  /**
   * Create a new EnableToggleListener.
   *
   * @param owner this instance's owning model.
   * @param label label to change enabled state of.
   * @param toggle toggle switch to read enabled state from.
   * @param editor editor to notify of changes.
   */
  EnableToggleListener(final ListEntryImpl owner,
                       final JLabel label,
                       final JCheckBox toggle,
                       final ItemEditor editor)
  {
    this.owner = owner;
    this.label = label;
    this.toggle = toggle;
    this.editor = editor;
    enabled = true;
  }

  /**
   * Enables/disables the controls this object listens for.
   *
   * @param e event
   */
  public void actionPerformed(final ActionEvent e)
  {
    // Both targets take the check box state at the moment of the action, not the previous state.
    if (enabled)
    {
      label.setEnabled(this.toggle.isSelected());
      editor.setItemEnabled(this.toggle.isSelected());
    }
  }

}
