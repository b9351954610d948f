/*
 * Turns a click on the popup's list into a pick: the option at the clicked row is fired through
 * the builder as the changed value.
 */
package app.widgets;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JList;

/**
 * Picks the choice clicked in the popup's list.
 */
class ListClickListener extends MouseAdapter
{
    private final PopupMenuBuilder builder;
    private final JList list;

    ListClickListener(final PopupMenuBuilder builder, final JList list)
    {
        this.builder = builder;
        this.list = list;
    }

    public void mouseClicked(final MouseEvent e)
    {
        final int index = list.locationToIndex(e.getPoint());
        // locationToIndex returns the nearest row even for a click in the empty space below the
        // last one, so the cell bounds test keeps such clicks from picking it.
        if (index >= 0 && list.getCellBounds(index, index).contains(e.getPoint()))
        {
            PopupMenuBuilder.setNoImage(builder, false);
            builder.fireChanged(PopupMenuBuilder.optionsOf(builder)[index]);
        }
    }
}
