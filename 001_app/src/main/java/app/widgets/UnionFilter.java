/*
 * Combines two filter groups into one filter. It matches an item when either group's filter
 * matches, and it reports the sources of both filters.
 */
package app.widgets;

import java.util.Collection;

class UnionFilter implements ItemFilter
{
    private final FilterGroup first;
    private final FilterGroup second;

    //-------------------------------------------------------------------------

    UnionFilter(final FilterGroup grp1, final FilterGroup grp2)
    {
        this.first = grp1;
        this.second = grp2;
    }

    //-------------------------------------------------------------------------

    public boolean matches(final Item item)
    {
        // Evaluation short-circuits: the second filter is not consulted when the first one
        // matches.
        return ((this.first.filter.matches(item)) || (this.second.filter.matches(item)));
    }

    //-------------------------------------------------------------------------

    public void addSourceTo(final Collection coll)
    {
        // Sources of the first group are added before those of the second.
        this.first.filter.addSourceTo(coll);
        this.second.filter.addSourceTo(coll);
    }

}// class UnionFilter
