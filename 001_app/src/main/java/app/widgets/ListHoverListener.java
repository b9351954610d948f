/*
 * Moves the list selection to follow the pointer, so the row under it is highlighted before a
 * click picks it.
 */
package app.widgets;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import javax.swing.JList;

/**
 * Selects the choice under the pointer in the popup's list.
 */
class ListHoverListener extends MouseMotionAdapter
{
    private final PopupMenuBuilder builder;
    private final JList list;

    ListHoverListener(final PopupMenuBuilder builder, final JList list)
    {
        this.builder = builder;
        this.list = list;
    }

    public void mouseMoved(final MouseEvent e)
    {
        final int index = list.locationToIndex(e.getPoint());
        // There is no cell bounds test here, so the nearest row is selected even below the last
        // one.
        if (index >= 0 && index < PopupMenuBuilder.optionsOf(builder).length)
        {
            list.setSelectedIndex(index);
        }
    }
}
