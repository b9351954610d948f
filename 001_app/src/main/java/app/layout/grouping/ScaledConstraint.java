package app.layout.grouping;

import app.layout.NodeBox;

/**
 * The cost of a side of a node, scaled by a factor.
 */
class ScaledConstraint extends ConstraintEntry {

   final double factor;

   ScaledConstraint(NodeBox box, int side, double factor, boolean last) {
      super(box, side, last);
      this.factor = factor;
   }

}
