/*
 * Mapper whose get returns its argument unchanged; SubsetLayout installs it as the listener entry
 * of its store.
 */
package layout.constraint;

import graphlib.util.EdgeFilter;

class IdentityMapper extends EdgeFilter
{
    private final SubsetLayout owner;

    IdentityMapper(SubsetLayout subsetLayout)
    {
        owner = subsetLayout;
    }

    public Object get(Object obj)
    {
        return obj;
    }
}
