/*
 * Pair visitor that swaps two layout nodes when they cross and at least one of them can move; the
 * changed flag stays true once any swap happens, so each new pass needs a new instance.
 */
package layout.constraint;

import graphlib.geom.PairVisitor;

class CrossingSwapper implements PairVisitor
{
    private final LayoutGraph layout;
    private boolean changed;

    CrossingSwapper(LayoutGraph layout)
    {
        this.layout = layout;
    }

    public boolean isChanged()
    {
        return changed;
    }

    public void visit(Object obj1, Object obj2)
    {
        LayoutNode a = (LayoutNode)obj1;
        LayoutNode b = (LayoutNode)obj2;
        if (!LayoutNode.crosses(a, b) || (a.isFixed() && b.isFixed())) return;

        layout.swap(a, b);
        changed = true;
    }
}
