/*
 * Orders LaneEntry objects by ascending weight; for example, weights 2 and 7 compare negative,
 * putting the first entry ahead.
 */
package app.layout.grouping;

import app.util.Ints;
import java.util.Comparator;

class ValueComparator implements Comparator {
   private final LaneCollection owner;

   ValueComparator(LaneCollection owner) {
      this.owner = owner;
   }

   @Override
   public int compare(Object first, Object second) {
      return Ints.compare(((LaneEntry) first).weight, ((LaneEntry) second).weight);
   }
}
