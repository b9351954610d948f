/*
 * Decides whether an item passes a value test: a path segment list passes when any child passes,
 * an editor of the source item passes when its current value equals the stored value, and the
 * reverse flag inverts every outcome.
 */
package app.widgets;

import java.util.Collection;

class ValueMatchFilter implements ItemFilter
{
    private final Config source;
    private final boolean reverse;
    private final Object value;
    private final ItemModelOwner itemModelOwner;

    //-------------------------------------------------------------------------

    ValueMatchFilter(final ItemModelOwner itemModelOwner, final boolean reverse, final Config source, final Object value)
    {
        this.itemModelOwner = itemModelOwner;
        this.reverse = reverse;
        this.source = source;
        this.value = value;
    }

    //-------------------------------------------------------------------------


    public boolean matches(Item item)
    {
        if (item instanceof PathSegmentList)
        {// a list matches as soon as one of its children matches
            final PathSegmentList segmentList = (PathSegmentList)item;

            for (int i = 0; i < segmentList.getChildCount(); i++)
            {
                final Item segment = segmentList.getChild(i);
                // The inequality holds when the child is a hit before inversion, so the first hit
                // ends the loop; an empty list returns the reverse flag.
                if (matches(segment) != this.reverse)
                {
                    return !this.reverse;
                }
            }

            return this.reverse;
        }

        if (item instanceof ItemEditor)
        {// an editor of the source item is compared by its current value
            final ItemEditor editor = (ItemEditor)item;

            final boolean guard = (editor.getItem() == this.source);
            if (guard)
            {
                final Object candidate = editor.getValue();

                final boolean matchFound;
                // The identity test covers both values being null; a null candidate never equals a
                // non-null stored value.
                matchFound = ((candidate == this.value) || ((candidate != null) && candidate.equals(this.value)));

                // With reverse true, a match yields false.
                return matchFound ^ this.reverse;
            }
        }

        // Other items, including editors of a different item, count as non-matches.
        return this.reverse;
    }

    //-------------------------------------------------------------------------

    public void addSourceTo(final Collection coll)
    {
        coll.add(this.source);
    }
}// class ValueMatchFilter
