/*
 * Holds a node, a side code (1 is left, 2 is right) and a first/last index pair that both start at
 * -1.
 */
package app.layout.grouping;

import app.reflect.Node;

final class BendCandidate {
   Node node = null;
   byte side = 0;
   int first = -1;
   int last = -1;

   boolean isLeft() {
      return 1 == this.side;
   }

   boolean isRight() {
      return 2 == this.side;
   }
}
