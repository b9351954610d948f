package app.widgets;

/**
 * An item made of the items registered with it, such as a page of editors.
 */
abstract class PathSegmentList extends AbstractPropertyEditor implements Item
{
    /**
     * The item registered at the given place.
     */
    Item getChild(final int index)
    {
        final java.util.Iterator i = iterator();
        for (int k = 0; k < index; k++)
        {
            i.next();
        }
        return (Item)i.next();
    }
}
