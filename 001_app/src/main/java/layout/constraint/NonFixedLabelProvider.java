/*
 * Maps each object to null when the subset reader accepts it, and to the label "nonfixed"
 * otherwise, so only rejected objects carry a label.
 */
package layout.constraint;

import app.reflect.ValueReader;
import graphlib.util.EdgeFilter;

class NonFixedLabelProvider extends EdgeFilter
{
    private final ValueReader subsetDataProvider;
    private final LayoutContext context;

    NonFixedLabelProvider(LayoutContext context, ValueReader subset)
    {
        this.context = context;
        subsetDataProvider = subset;
    }

    public Object get(Object obj)
    {
        return subsetDataProvider.getBool(obj) ? null : "nonfixed";
    }
}
