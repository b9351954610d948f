package app.widgets;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Tells the popup's listeners when the popup is closed without a pick.
 */
class PopupListener implements PopupMenuListener
{
    private final PopupMenuBuilder builder;

    PopupListener(final PopupMenuBuilder builder)
    {
        this.builder = builder;
    }

    public void popupMenuCanceled(final PopupMenuEvent e)
    {
        builder.fireReset();
    }

    public void popupMenuWillBecomeVisible(final PopupMenuEvent e)
    {
    }

    public void popupMenuWillBecomeInvisible(final PopupMenuEvent e)
    {
    }
}
