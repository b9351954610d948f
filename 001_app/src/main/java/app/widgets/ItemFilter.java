package app.widgets;

import java.util.Collection;

/**
 * Decides which items pass, and names the options that the decision reads. The filters of this
 * package answer under different names; each implements one name of a question, and the other
 * names answer through it.
 */
interface ItemFilter
{
    default boolean accepts(final Item item)
    {
        return matches(item);
    }

    default boolean matches(final Item item)
    {
        return !isExcluded(item);
    }

    default boolean isExcluded(final Item item)
    {
        return !accepts(item);
    }

    /**
     * Adds the options that the filter reads to the collection.
     */
    default void collectInto(final Collection collection)
    {
        addSourceTo(collection);
    }

    default void addSourceTo(final Collection collection)
    {
        delegateAdd(collection);
    }

    default void delegateAdd(final Collection collection)
    {
        collectInto(collection);
    }
}
