/*
 * Pairs a rectangle with a fixed flag and a node, and exposes the rectangle through RectHolder;
 * SpacingAdjuster reads all three values through the static accessors, which take the candidate as
 * an argument.
 */
package layout.constraint;

import graphlib.base.Node;
import graphlib.geom.RectBounds;
import graphlib.geom.RectHolder;

final class Candidate implements RectHolder
{
    private final RectBounds graph;
    private final boolean fixed;
    private final Node node;

    Candidate(RectBounds graph, boolean fixed, Node node)
    {
        this.graph = graph;
        this.fixed = fixed;
        this.node = node;
    }

    public RectBounds get()
    {
        return graph;
    }

    static boolean isFixed(Candidate cand)
    {
        return cand.fixed;
    }

    static Node nodeOf(Candidate cand)
    {
        return cand.node;
    }

    static RectBounds graphOf(Candidate cand)
    {
        return cand.graph;
    }
}
