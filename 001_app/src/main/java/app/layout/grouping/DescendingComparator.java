/*
 * Orders KeyedEntry objects by sortKey from largest to smallest by comparing the second argument's
 * key against the first's.
 */
package app.layout.grouping;

import app.util.Ints;
import java.util.Comparator;

class DescendingComparator implements Comparator {
   private final LaneContext owner;

   private DescendingComparator(LaneContext owner) {
      this.owner = owner;
   }

   @Override
   public int compare(Object first, Object second) {
      KeyedEntry entry = (KeyedEntry) first;
      // Swapping the arguments reverses the order: keys 5 and 2 give a negative result, so the
      // entry with 5 sorts first.
      return Ints.compare(((KeyedEntry) second).sortKey(), entry.sortKey());
   }

   DescendingComparator(LaneContext owner, LayerComparator marker) {
      this(owner);
   }
}
