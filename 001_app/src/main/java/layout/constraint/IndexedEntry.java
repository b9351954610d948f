/*
 * Holds an integer index together with a rectangle and exposes the rectangle through RectHolder;
 * both fields stay writable.
 */
package layout.constraint;

import graphlib.geom.RectBounds;
import graphlib.geom.RectHolder;

class IndexedEntry implements RectHolder
{
    IndexedEntry(int index, RectBounds graph)
    {
        this.index = index;
        this.graph = graph;
    }

    public RectBounds get()
    {
        return graph;
    }

    int index;
    RectBounds graph;
}
