package app.widgets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An editor made of the items registered with it.
 */
abstract class AbstractPropertyEditor
{
    private final List items;

    AbstractPropertyEditor()
    {
        this(4);
    }

    AbstractPropertyEditor(final int capacity)
    {
        items = new ArrayList(capacity);
    }

    void registerItem(final Item item)
    {
        items.add(item);
    }

    Iterator iterator()
    {
        return items.iterator();
    }

    int getChildCount()
    {
        return items.size();
    }

    /**
     * Lets the editors among the items be edited or not.
     */
    static void applyEditable(final boolean editable, final AbstractPropertyEditor editor)
    {
        for (Iterator i = editor.iterator(); i.hasNext();)
        {
            final Object item = i.next();
            if (item instanceof ItemEditor)
            {
                ((ItemEditor)item).setItemEnabled(editable);
            }
        }
    }

    /**
     * Enables or disables the editors among the items.
     */
    static void applyEnabled(final boolean enabled, final AbstractPropertyEditor editor)
    {
        for (Iterator i = editor.iterator(); i.hasNext();)
        {
            final Object item = i.next();
            if (item instanceof ItemEditor)
            {
                ((ItemEditor)item).setEnabled(enabled);
            }
        }
    }
}
