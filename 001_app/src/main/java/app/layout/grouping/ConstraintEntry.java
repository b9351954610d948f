package app.layout.grouping;

import app.layout.NodeBox;

/**
 * One cost of a side of a node's box; the last of a side's three entries is made with last true.
 * The value is what the routers put on it, 0 until then.
 */
abstract class ConstraintEntry {

   final NodeBox box;

   final int side;

   final boolean last;

   int value;

   ConstraintEntry(NodeBox box, int side, boolean last) {
      this.box = box;
      this.side = side;
      this.last = last;
   }

   int getValue() {
      return value;
   }

}
