/*
 * Edits color cells in a JTable through a text-based item editor paired with a color chooser
 * button. The constructor builds a color converter for the item and a property map that configures
 * the text field editor, and it wires the button to a listener that receives this cell editor.
 * Each edit start records the table weakly, along with its row and column, which the static
 * accessors expose to other classes. A blocked flag set through setBlocked makes stopCellEditing
 * refuse to stop until cancelCellEditing clears it.
 */
package app.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

class ItemTableCellEditor2 extends AbstractCellEditor implements TableCellEditor
{

    private final TextItemEditor editor;
    /**
     * Held weakly so this editor does not keep a table reachable. It starts as an empty reference,
     * so get returns null until editing begins.
     */
    private WeakReference tableRef;
    private int row;
    private int column;
    /**
     * When true, stopCellEditing returns false without committing. It is set through setBlocked
     * and cleared by cancelCellEditing.
     */
    private boolean blocked;

    //-------------------------------------------------------------------------

    ItemTableCellEditor2(final ColorOptionItem item, final MessageBundle bundle)
    {
        this.tableRef = new WeakReference(null);

        final ColorFormat converter;
        converter = ColorFormatFactory.create(item);

        final Map properties = new HashMap();
        properties.put("StringBasedOptionItem.converter", converter);

        // The icon-as-trigger option is passed on only when the item property is exactly
        // Boolean.TRUE.
        Object value = item.getProperty("ColorOptionItem.ATTRIBUTE_USE_ICON_AS_TRIGGER");

        if (Boolean.TRUE.equals(value))
        {
            properties.put("JTextFieldColorEditor.useIconAsTrigger", Boolean.TRUE);
        }
        final boolean largeIcon = false;
        final ColorChooserButton colorChooserButton = new ColorChooserButton(converter, largeIcon);
        ClassRegistry.register(colorChooserButton);

        final ActionListener dialogAction = new ColorCellChooserListener(this);
        colorChooserButton.addActionListener(dialogAction);
        // The chooser button is made non-focusable through the editor properties, and the icon is
        // always shown.
        properties.put("JTextFieldColorEditor.buttonIsFocusable", Boolean.FALSE);
        properties.put("JTextFieldColorEditor.showIcon", Boolean.TRUE);

        this.editor = new NodeWrapper(this, item, bundle, properties, colorChooserButton);
    }// ItemTableCellEditor2(app.widgets.ColorOptionItem,app.widgets.MessageBundle)

    //-------------------------------------------------------------------------

    public Object getCellEditorValue()
    {
        return this.editor.getValue();
    }

    //-------------------------------------------------------------------------

    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column)
    {
        // The table, row and column are stored before the value is loaded, so later calls refer to
        // the cell being edited.
        this.tableRef = new WeakReference(table);
        this.row = row;
        this.column = column;

        this.editor.setValue(value);
        // Text is selected only if the item enables ItemEditor.selectTextOnFocusGained and the
        // text field, which must be a JTextField, is editable.
        if (this.shouldSelectText())
        {
            final JTextField editor = (JTextField)this.editor.textField;
            if (editor.isEditable())
            {
                editor.selectAll();
            }
        }

        // Only the edited cell's rectangle is repainted.
        table.repaint(table.getCellRect(row, column, false));
        return this.editor.getComponent();
    }

    private boolean shouldSelectText()
    {
        final Config settings;
        settings = this.editor.getItem();
        // A null item, or a property value other than Boolean.TRUE, means the text is not
        // selected.
        return ((settings != null) && Boolean.TRUE.equals(settings.getProperty("ItemEditor.selectTextOnFocusGained")));
    }

    //-------------------------------------------------------------------------

    public boolean stopCellEditing()
    {
        if (!this.blocked)
        {
            // The editor commits its text before the superclass tells listeners that editing
            // stopped. While blocked, nothing is committed and the table keeps editing.
            this.editor.commit();
            return super.stopCellEditing();
        }
        else
        {
            return false;
        }
    }// stopCellEditing()

    //-------------------------------------------------------------------------

    public void cancelCellEditing()
    {
        // Cancelling clears the block, so the next edit can be stopped normally.
        this.blocked = false;
        super.cancelCellEditing();
    }

    //-------------------------------------------------------------------------

    /**
     * Asigna el foco a la table.
     * **/
    void focusTable()
    {
        final JTable table;
        // The table is null if it was collected or editing has not started; in that case nothing
        // happens.
        table = (JTable)(this.tableRef.get());

        if ((table != null) && (!table.hasFocus()))
        {
            table.requestFocus();
        }
    }// focusTable()

    //-------------------------------------------------------------------------

    static String formatColor(final Color color, final Config settings)
    {
        // Formats a color using the format and color names configured on the given settings.
        return (ColorFormat.toText(color, ColorOptionItem.getFormat(settings), ColorOptionItem.getNames(settings)));
    }// formatColor(java.awt.Color,app.widgets.Config)

    //-------------------------------------------------------------------------

    static void notifyStopped(final ItemTableCellEditor2 cellEditor)
    {
        // Fires the protected editing-stopped event directly, without going through
        // stopCellEditing, so no commit happens.
        cellEditor.fireEditingStopped();
    }

    static boolean setBlocked(final ItemTableCellEditor2 cellEditor, final boolean blocked)
    {
        // Returns the value just assigned, so callers can set the flag and test it in one
        // expression.
        return ( cellEditor.blocked = blocked );
    }

    static WeakReference getTableRef(final ItemTableCellEditor2 cellEditor)
    {
        return cellEditor.tableRef;
    }

    static int getRow(final ItemTableCellEditor2 cellEditor)
    {
        return cellEditor.row;
    }

    static int getColumn(final ItemTableCellEditor2 cellEditor)
    {
        return cellEditor.column;
    }

}// ItemTableCellEditor2
