package app.widgets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A page of options: its group name, its options and the least width of their editors.
 */
class Localization
{
    private static final MessageBundle DEFAULT_BUNDLE = new MessageBundle(Collections.EMPTY_MAP);

    final int minimumWidth;
    private final String groupName;
    private final List items;

    Localization(final String groupName, final List items, final int minimumWidth)
    {
        this.groupName = groupName;
        this.items = new ArrayList(items);
        this.minimumWidth = minimumWidth;
    }

    String getGroupName()
    {
        return groupName;
    }

    int getItemCount()
    {
        return items.size();
    }

    ItemAttributes getItem(final int index)
    {
        return (ItemAttributes)items.get(index);
    }

    /**
     * The texts used where no bundle is given; every key reads as itself.
     */
    static MessageBundle getDefaultBundle()
    {
        return DEFAULT_BUNDLE;
    }
}
