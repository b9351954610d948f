/*
 * Pair visitor that, for each pair in which exactly one candidate is fixed, turns their distance
 * into a spacing step from 1 to 5. It keeps the smallest step seen for the movable node and
 * notifies the owner's listener whenever a step is recorded.
 */
package layout.constraint;

import graphlib.base.Node;
import app.reflect.NodeDoubleMap;
import graphlib.geom.PairVisitor;
import graphlib.geom.RectBounds;
import graphlib.layout.DvsContext;

class SpacingAdjuster implements PairVisitor
{
    private final DvsContext graph;
    private final NodeDoubleMap spacings;
    private final double tolerance;
    private final SpacingLayout owner;

    SpacingAdjuster(SpacingLayout layout, DvsContext context, double mergeDist, NodeDoubleMap spacing)
    {
        owner = layout;
        // One step is a fifth of the merge distance: mergeDist 10 gives steps of 2, so a distance
        // of 7 yields ceil(3.5) = 4, and a distance of 0 yields 1.
        tolerance = mergeDist/5.0;
        spacings = spacing;
        graph = context;
    }

    public void visit(Object obj1, Object obj2)
    {
        Candidate cand1 = (Candidate)obj1;
        Candidate cand2 = (Candidate)obj2;
        if (Candidate.isFixed(cand1) && !Candidate.isFixed(cand2) || !Candidate.isFixed(cand1) && Candidate.isFixed(cand2))
        {
            Node node = Candidate.nodeOf(Candidate.isFixed(cand1) ? cand2 : cand1);
            double spacing = Math.max(1.0, Math.ceil(distance(cand1, cand2)/tolerance));
            // Steps above 5 are dropped; with mergeDist 0 the quotient is infinite or NaN, and
            // that pair is dropped too.
            if (spacing <= 5.0)
            {
                // -1 marks a node that has no step yet.
                if (spacings.getInt(node) == -1)
                {
                    spacings.set(node, (int) spacing);
                    if (LayoutContext.TRACE)
                    {
                        spacings.set(node, Math.min(spacings.getInt(node), (int)spacing));
                    }
                }
                else
                {
                    spacings.set(node, Math.min(spacings.getInt(node), (int) spacing));
                }

                if (SpacingLayout.getListener(owner) != null)
                {
                    SpacingLayout.getListener(owner).markChanged(node, true);
                }
            }
        }
    }

    private double distance(Candidate cand1, Candidate cand2)
    {
        // A fixed candidate is measured by its node's current layout box, and a movable one by the
        // rectangle it carries.
        RectBounds bounds1 = Candidate.isFixed(cand1) ? graph.getLayoutNodeBox(Candidate.nodeOf(cand1)) : Candidate.graphOf(cand1);
        RectBounds bounds2 = Candidate.isFixed(cand2) ? graph.getLayoutNodeBox(Candidate.nodeOf(cand2)) : Candidate.graphOf(cand2);
        return bounds1.distance(bounds2);
    }
}
