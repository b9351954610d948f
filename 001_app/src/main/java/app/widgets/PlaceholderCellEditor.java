/*
 * Table cell editor that supplies no component and always reports null.
 */
package app.widgets;

import java.awt.Component;
import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor that edits nothing and whose value is null.
 */
class PlaceholderCellEditor extends AbstractCellEditor implements TableCellEditor
{
    public Object getCellEditorValue()
    {
        return null;
    }

    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column)
    {
        // With a null component, JTable's editCellAt removes the editor and returns false, so the
        // cell never enters edit mode.
        return null;
    }
}
