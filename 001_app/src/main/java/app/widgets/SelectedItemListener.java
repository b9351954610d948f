package app.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Provides selection events for the editor.
 */
class SelectedItemListener implements ActionListener
{
  /**
   * Target dropdown editor.
   */
  private final DropdownEditor owner;

  /**
   * Create a new SelectedItemListener.
   *
   * @param owner The target dropdown editor.
   */
  SelectedItemListener(final DropdownEditor owner)
  {
    this.owner = owner;
  }

  /**
   * Passes the selected item of the source combo box to the editor.
   *
   * @param e event.
   */
  public void actionPerformed(final ActionEvent e)
  {
    // The source must be a SelectorComboBox, otherwise ClassCastException is thrown. A null
    // selection is passed on as is.
    Object source = e.getSource();
    SelectorComboBox comboFacade = (SelectorComboBox) source;
    Object selectedItem = comboFacade.getComboBox().getSelectedItem();
    owner.selectItem
        (selectedItem);
  }
}
