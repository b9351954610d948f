package app.widgets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.swing.table.AbstractTableModel;

/**
 * Table of option nodes in three columns; the leaves of a selected group follow it as rows.
 * Every cell holds its row's node.
 */
class ItemTableModel extends AbstractTableModel
{
    private final Rows rows;

    ItemTableModel(final List nodes)
    {
        rows = new Rows(nodes);
    }

    public int getRowCount()
    {
        return rows.shown.size();
    }

    public int getColumnCount()
    {
        return 3;
    }

    public Object getValueAt(final int row, final int column)
    {
        return rows.shown.get(row);
    }

    public boolean isCellEditable(final int row, final int column)
    {
        return column == 2 && rows.shown.get(row) instanceof OptionLeaf;
    }

    /**
     * Gives the leaf of the row the value and commits it to its option.
     */
    public void setValueAt(final Object value, final int row, final int column)
    {
        final Object node = rows.shown.get(row);
        if (node instanceof OptionLeaf)
        {
            ((OptionLeaf)node).setValue(value);
            ((OptionLeaf)node).commit();
        }
    }

    public void fireTableStructureChanged()
    {
        rows.update();
        super.fireTableStructureChanged();
    }

    static Rows getRows(final ItemTableModel model)
    {
        return model.rows;
    }

    /**
     * The top nodes, and the rows shown for them.
     */
    static final class Rows
    {
        private final List nodes;
        private final List shown = new ArrayList();

        Rows(final List nodes)
        {
            this.nodes = new ArrayList(nodes);
            update();
        }

        Iterator iterator()
        {
            return nodes.iterator();
        }

        void update()
        {
            shown.clear();
            for (Iterator i = nodes.iterator(); i.hasNext();)
            {
                final OptionNode node = (OptionNode)i.next();
                shown.add(node);
                if (node.isExpandable() && ((OptionGroupItem)node).isSelected())
                {
                    for (Iterator c = ((OptionGroupItem)node).iterator(); c.hasNext();)
                    {
                        shown.add(c.next());
                    }
                }
            }
        }
    }
}
