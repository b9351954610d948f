package app.layout.grouping;

import app.layout.NodeBox;

/**
 * The cost of a side of a node none of whose edges weighs anything.
 */
class SimpleConstraint extends ConstraintEntry {

   SimpleConstraint(NodeBox box, int side, boolean last) {
      super(box, side, last);
   }

}
