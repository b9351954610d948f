package app.widgets;

import java.util.Collection;

/**
 * A filter that can be tested on an item and asked for the options it reads.
 */
class FilterGroup extends Predicate
{
    /**
     * The group that answers for this one; the group itself.
     */
    final FilterGroup delegate;

    FilterGroup(final ItemFilter filter)
    {
        super(filter);
        this.delegate = this;
    }

    boolean test(final Item item)
    {
        return filter.matches(item);
    }

    /**
     * Adds the options that the filter reads to the collection.
     */
    void addAll(final Collection collection)
    {
        filter.addSourceTo(collection);
    }
}
