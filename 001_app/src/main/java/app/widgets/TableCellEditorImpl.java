/*
 * A table cell editor that draws the cell with the configured renderer, or a default one, and then
 * opens an image option menu whose choice becomes the cell value. getTableCellEditorComponent
 * records the table, row and column that showPopup and finishPopupEdit use later, so it must run
 * first. While popupShown is set, stopCellEditing refuses to end the edit. The menu reports back
 * through finishPopupEdit or cancelPopupEdit, and both clear the flag.
 */
package app.widgets;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.AbstractCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class TableCellEditorImpl 
  extends AbstractCellEditor 
  implements TableCellEditor, MenuValueListener {

  private Config owner;
  private Object value;
  private JTable table;
  private int row;
  private int column;
  private boolean popupShown = false;
  private Runnable focusTask;
  private MessageBundle bundle;
  private final OptionItemStrategy policy;

  public TableCellEditorImpl(Configurable c, MessageBundle bundle) {
    this(c, bundle, Strategy.FOR_CONFIGURABLE);
  }


  private TableCellEditorImpl(Config c, MessageBundle bundle
			      , OptionItemStrategy policy) {
    owner = c;
    this.bundle = bundle;
    this.policy = policy;
    focusTask = new ShowPopupTask(this);
  }


  public Object getCellEditorValue() {
    return value;
  }



  public Component 
  getTableCellEditorComponent(JTable table, Object value, boolean isSelected
			      , int row, int column) {
    this.table = table;
    this.row = row;
    this.column = column;
    TableCellRenderer renderer
      = (TableCellRenderer)owner.get(ClassRegistry.TABLE_CELL_RENDERER);
    Component result = null;
    this.value = value;
    if (renderer != null) {
      result = renderer.getTableCellRendererComponent(table, value, isSelected
						      , false, row, column);
    } else {
      result = new DefaultTableCellRenderer().getTableCellRendererComponent
	(table, value, isSelected, false, row, column);
    }
    // Deferred with invokeLater, so the focusTask built in the constructor runs only after this
    // call has returned the component.
    SwingUtilities.invokeLater(focusTask);
    return result;
  }


  void showPopup() {
    int size = policy.getItems(owner).size();
    popupShown = true;
    ImageOptionMenu me = new ImageOptionMenu(owner
					     , policy, table
					     , table.getCellRect(row, column, true)
					     , bundle);
    me.addListener(this);
    // With no items, the menu's file chooser is opened directly if the browse option is set.
    // Otherwise popupShown is cleared so that editing can be stopped normally.
    if (size > 0) {
      JPopupMenu popup = me.getPopupMenu();
      Rectangle rect = table.getCellRect(row, column, true);
      popup.show(table, rect.x, rect.y);
    } else if (ImageOptionMenu.getBoolean(owner, policy.getBrowseKey())) {
      me.chooseFile((JPopupMenu)null);
    } else {
      popupShown = false;
    }
  }


  private void requestTableFocus() {
    if (table != null) {
      table.requestFocus();
    }
  }


  public void finishPopupEdit(JPopupMenu popup, Object value) {
    this.value = value;
    popupShown = false;
    if (popup != null) {
      popup.setVisible(false);
    }
    // popupShown was cleared just above, so this call reaches super and ends editing before the
    // value is written into the table.
    stopCellEditing();
    table.setValueAt(value, row, column);
    requestTableFocus();
  }

  

  public void cancelPopupEdit() {
    popupShown = false;
    cancelCellEditing();
    requestTableFocus();
  }


  /**
   * Returning false keeps editing active while the popup is open.
   */
  public boolean stopCellEditing() {
    if (!popupShown) {
      return super.stopCellEditing();
    } 
    return false;
  }



  public void cancelCellEditing() {
    popupShown = false;
    super.cancelCellEditing();
  }


  static TableCellEditorImpl createFromConfigurable(Configurable c) {
    return new TableCellEditorImpl(c, null, Strategy.FOR_CONFIGURABLE);
  }


  static TableCellEditorImpl createFromTableSource(TableSource source) {
    return new TableCellEditorImpl(source, null, Strategy.FOR_TABLE_SOURCE);
  }
}
