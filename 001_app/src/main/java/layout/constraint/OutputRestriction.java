package layout.constraint;

import graph.layout.DvsContext;
import graph.layout.constraint.placement.ConstraintSink;
import graph.layout.constraint.placement.OutputShape;

/**
 * A restriction of the area or shape that the constraint layout places the nodes in.
 */
abstract class OutputRestriction
{
    /**
     * Restricts the output shape of the placement.
     */
    abstract void apply(ConstraintSink placement);

    /**
     * Sets the bounds and center steps of the outer placement; a restriction without a cage sets
     * none.
     */
    void applyOuterShape(ConstraintSink placement, DvsContext context)
    {
    }

    /**
     * Sets the bounds and center steps of the inner placement; a restriction without a cage sets
     * none.
     */
    void applyInnerShape(ConstraintSink placement, DvsContext context)
    {
    }

    /**
     * The shape that this restriction applies to in the placement.
     */
    static OutputShape shapeFor(ConstraintSink placement)
    {
        return placement.getOutputShape();
    }
}
