package app.widgets;

import java.awt.Component;
import java.awt.Dimension;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Shows choices as icons in cells of a fixed size, so that a list can lay them out in a grid.
 */
class GridCellRenderer extends DefaultListCellRenderer
{
    final int cellWidth;

    GridCellRenderer(final int cellWidth)
    {
        this.cellWidth = cellWidth;
    }

    public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus)
    {
        super.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
        setIcon((value instanceof Icon) ? (Icon)value : null);
        setHorizontalAlignment(CENTER);
        setPreferredSize(new Dimension(cellWidth, cellWidth));
        return this;
    }
}
