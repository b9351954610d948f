/*
 * Table whose renderer for Object-typed columns can be swapped, with a repaint after each swap,
 * and which can repaint a single row.
 */
package app.widgets;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Table view of an option's values.
 */
class View extends JTable
{
    View(final TableModel model)
    {
        super(model);
    }

    void setRenderer(final TableCellRenderer renderer)
    {
        setDefaultRenderer(Object.class, renderer);
        repaint();
    }

    /**
     * Repaints the row.
     */
    void refresh(final int row)
    {
        if (row >= 0 && row < getRowCount())
        {
            // The union of the first and last cell rectangles covers the whole row.
            repaint(getCellRect(row, 0, true).union(getCellRect(row, getColumnCount() - 1, true)));
        }
    }
}
