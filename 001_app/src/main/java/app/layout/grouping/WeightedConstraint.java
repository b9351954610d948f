package app.layout.grouping;

import app.layout.NodeBox;

/**
 * The cost of a side of a node whose edges have weights, read from the layout data.
 */
class WeightedConstraint extends ConstraintEntry {

   final NodeWrapper weights;

   WeightedConstraint(NodeBox box, int side, boolean last, NodeWrapper weights) {
      super(box, side, last);
      this.weights = weights;
   }

}
