package graph.layout.constraint.placement;

/**
 * A placement that nodes are mapped to and that restrictions are applied to.
 */
public interface ConstraintSink {

   /**
    * The shape that the output of this placement is restricted to
    */
   OutputShape getOutputShape();

   /**
    * The step that keeps the nodes of the outer placement within its bounds
    */
   void setOuterBounds(PlacementStep step);

   /**
    * The step that keeps the node centers of the outer placement within its center region
    */
   void setOuterCenter(PlacementStep step);

   void setInnerBounds(PlacementStep step);

   void setInnerCenter(PlacementStep step);
}
