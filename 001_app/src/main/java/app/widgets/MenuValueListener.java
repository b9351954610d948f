package app.widgets;

import javax.swing.JPopupMenu;

/**
 * Hears of a value picked from an option popup, or of the pick being given up. A listener
 * implements one name of each call; the other name answers through it.
 */
interface MenuValueListener
{
    default void valueSelected(final JPopupMenu popup, final Object value)
    {
        finishPopupEdit(popup, value);
    }

    default void finishPopupEdit(final JPopupMenu popup, final Object value)
    {
        valueSelected(popup, value);
    }

    default void valueCleared()
    {
        cancelPopupEdit();
    }

    default void cancelPopupEdit()
    {
        valueCleared();
    }
}
