package app.widgets;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import app.format.Formatter;
import app.format.Formatters;

/**
 * Dynamically-sourced cell editor for a table of configuration attributes.
 */
final class ItemTableCellEditor implements TableCellEditor
{
  /**
   * Registered editors by key.
   */
  final Map editorsByKey;

  /**
   * Editor settings; when set, they are used instead of the item's properties.
   */
  Map defaults;

  /**
   * Formatter obtained on construction.
   */
  final Formatter context;

  /**
   * Active sub-editor.
   */
  TableCellEditor activeEditor;

  /**
   * Cell editor event listeners.
   */
  private List listeners = new ArrayList();

  /**
   * Listener attached to the active sub-editor.
   */
  private CellEditorListener listener;

  /**
   * Create a new ItemTableCellEditor.
   *
   * @param defaults Set of editor settings.
   */
  public ItemTableCellEditor(final Map defaults)
  {
    this.defaults = defaults;
    this.editorsByKey = new HashMap();
    this.context = Formatters.getDefault();
    // A placeholder editor is set so that stop, cancel and value calls work before the first edit.
    this.activeEditor = new PlaceholderCellEditor();
    this.listener = new EditorStopListener(this);
  }

  /**
   * Registers an editor under the key of the given attributes. An editor stored in the attributes
   * takes precedence over the given one.
   *
   * @param attributes attributes of the item.
   * @param editor editor instance to use.
   */
  public void registerEditor(final Config attributes,
                             final TableCellEditor editor)
  {
    final String key = OptionKeys.getKey
        (attributes);
    final Object item = attributes
        .getAttribute(OptionKeys
            .getEditorAttribute());
    TableCellEditor use = null;
    if (item instanceof TableCellEditor)
    {
      use = (TableCellEditor) item;
    } else if (editor != null)
    {
      use = editor;
    }
    if (use != null)
    {
      editorsByKey.put(key, use);
    }
  }

  /**
   * Removes all cached/registered editors.
   */
  public void clearEditors()
  {
    editorsByKey.clear();
  }

  /**
   * Finds the editor for a particular row and returns its component.
   *
   * @param table table component.
   * @param value tree-node that represents the object in the table cell.
   * @param isSelected true if the row is selected, false otherwise.
   * @param row row index.
   * @param column column index.
   * @return an editor component, or null if the row can't be edited.
   */
  public Component getTableCellEditorComponent(final JTable table,
                                               final Object value,
                                               final boolean isSelected,
                                               final int row,
                                               final int column)
  {
    // Detaches the previous sub-editor so its stop and cancel events no longer reach this editor.
    if (activeEditor != null)
    {
      activeEditor.removeCellEditorListener
          (listener);
      activeEditor = null;
    }
    final OptionNode node = (OptionNode) value;
    if (!node.isEditable())
    {
      return null;
    }
    // Disabled nodes cannot be edited.
    if (node.isEnabled() == false)
    {
      return null;
    }
    // From here on the node must be an OptionLeaf; any other OptionNode throws ClassCastException.
    final OptionLeaf leaf = (OptionLeaf) node;
    final String idOfLeaf = OptionKeys.getKey
        (leaf.getConfig());
    // A leaf without a key, or with no editor registered under its key, is not editable.
    if (idOfLeaf == null)
    {
      return null;
    }
    final TableCellEditor editorReference = (TableCellEditor) editorsByKey
        .get(idOfLeaf);
    if (editorReference == null)
    {
      return null;
    }
    // Attaching the listener forwards the sub-editor's stop and cancel events through
    // EditorStopListener.
    activeEditor = editorReference;
    activeEditor.addCellEditorListener
        (listener);
    // The holder receives the leaf before its component is built for the value.
    if (editorReference instanceof ItemEditorHolder)
    {
      final ItemEditorHolder holder = (ItemEditorHolder) editorReference;
      holder.setItemEditor(leaf);
    }
    Object editorValue = leaf.getValue();
    // A provider replaces the leaf's own value only when the leaf asks for it and its config
    // implements ValueProvider.
    if (leaf.usesProvider()
        && leaf.getConfig() instanceof ValueProvider)
    {
      final ValueProvider valueProvider = (ValueProvider) leaf
          .getConfig();
      editorValue = valueProvider.provideValue();
    }
    final Component address = editorReference
        .getTableCellEditorComponent
            (table, editorValue, isSelected, row, column);
    boolean updateImmediate = false;
    // When defaults are set, they decide on their own, even without this key, in which case the
    // result is false. The leaf's property is then not consulted.
    if (defaults != null)
    {
      updateImmediate = Boolean
          .TRUE
          .equals
              (defaults
                  .get
                      ("ItemEditor.selectTextOnFocusGained"));
    } else
    {
      updateImmediate = Boolean.TRUE
          .equals
              (leaf
                  .getProperty
                      ("ItemEditor.selectTextOnFocusGained"));
    }
    if (updateImmediate)
    {
      // Text is selected only in editable text components. Every path requests focus before
      // returning.
      if (address instanceof JTextComponent)
      {
        final JTextComponent textComponent = (JTextComponent) address;
        if (!textComponent.isEditable())
        {
          address.requestFocus();
          return address;
        }
        textComponent.selectAll();
        address.requestFocus();
        return address;
      }
      // A FocusSelectable selects its content, then falls through to the shared focus request.
      if (address instanceof FocusSelectable)
      {
        ((FocusSelectable) address)
            .selectAll();
      }
    }
    address.requestFocus();
    return address;
  }

  /**
   * Notify listeners when editing is halted.
   */
  private void fireEditingCanceled()
  {
    if (!listeners.isEmpty())
    {
      final ChangeEvent event = new ChangeEvent
          (this);
      // The listener list is copied to an array, so listeners may add or remove themselves during
      // notification.
      final CellEditorListener[] array = new CellEditorListener[listeners.size()];
      listeners.toArray
          (array);
      for (int i = 0; i < array.length; i++)
      {
        final CellEditorListener listener = array[i];
        listener.editingCanceled
            (event);
      }
    }
  }

  /**
   * Notify listeners when editing is complete.
   */
  private void fireEditingStopped()
  {
    if (!listeners.isEmpty())
    {
      final ChangeEvent event = new ChangeEvent
          (this);
      final CellEditorListener[] array = new CellEditorListener[listeners.size()];
      listeners.toArray
          (array);
      for (int i = 0; i < array.length; i++)
      {
        final CellEditorListener listener = array[i];
        listener.editingStopped
            (event);
      }
    }
  }

  /**
   * Triggers cancellation of the active editor.
   */
  public void cancelCellEditing()
  {
    activeEditor.cancelCellEditing();
  }

  /**
   * Triggers completion of the active editor.
   *
   * @return false if the stopping process should be aborted, true otherwise.
   */
  public boolean stopCellEditing()
  {
    return activeEditor.stopCellEditing();
  }

  /**
   * Queries the selected editor for its current value.
   *
   * @return the editor's value.
   */
  public Object getCellEditorValue()
  {
    return activeEditor.getCellEditorValue();
  }

  /**
   * Determines whether the event is relevant to the editor.
   *
   * @param anEvent event.
   * @return always true.
   */
  public boolean isCellEditable(final EventObject anEvent)
  {
    return true;
  }

  /**
   * Determines whether the cell should be selected.
   *
   * @param anEvent event.
   * @return always true.
   */
  public boolean shouldSelectCell(final EventObject anEvent)
  {
    return true;
  }

  /**
   * Adds a listener.
   *
   * @param l listener instance.
   */
  public void addCellEditorListener(final CellEditorListener l)
  {
    listeners.add(l);
  }

  /**
   * Removes a listener.
   *
   * @param l listener instance.
   */
  public void removeCellEditorListener(final CellEditorListener l)
  {
    listeners.remove(l);
  }

  /**
   * Gets the editor settings.
   *
   * @return a Map containing the settings.
   */
  Map getDefaults()
  {
    return defaults;
  }

  /**
   * Sets the editor settings.
   *
   * @param defaults a Map containing the settings.
   */
  void setDefaults(final Map defaults)
  {
    this.defaults = defaults;
  }
  static void notifyCanceled(final ItemTableCellEditor editor)
  {
    editor.fireEditingCanceled();
  }
  static void notifyStopped(final ItemTableCellEditor editor)
  {
    editor.fireEditingStopped();
  }

}
