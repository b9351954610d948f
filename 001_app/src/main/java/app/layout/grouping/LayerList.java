/*
 * Keeps an ordered list of PathState entries as a LayerMapping, where each entry stores its own
 * position. Inserting or removing anywhere but the end sets a dirty flag. updateIndices then
 * renumbers all entries in one pass, so positions stay stale until it runs.
 */
package app.layout.grouping;

import java.util.ArrayList;
import java.util.List;

final class LayerList implements LayerMapping {
   /**
    * Holds only PathState objects, because remove and updateIndices cast every element to
    * PathState.
    */
   final List chains = new ArrayList<>();
   final NodeWrapper nodeInfo;
   /**
    * Set when an entry's stored index may no longer match its position in the list.
    */
   boolean dirty;

   LayerList(NodeWrapper nodeInfo) {
      this.nodeInfo = nodeInfo;
   }

   /**
    * The copy shares nodeInfo but starts with no entries.
    */
   public LayerMapping copy() {
      return new LayerList(this.nodeInfo);
   }

   public ListEntry get(int index) {
      return (ListEntry)this.chains.get(index);
   }

   /**
    * An index inside the list shifts the later entries and marks the list dirty. An index equal to
    * the size appends without marking, since no existing index changes. Any larger index throws.
    */
   public ListEntry insert(byte status, int index) {
      if (this.chains.size() > index) {
         PathState state = new PathState(this, status, index);
         this.chains.add(index, state);
         this.dirty = true;
         return state;
      } else if (this.chains.size() == index) {
         PathState state = new PathState(this, status, index);
         this.chains.add(state);
         return state;
      } else {
         throw new IndexOutOfBoundsException();
      }
   }

   /**
    * Removing any entry but the last marks the list dirty. A negative index also marks it, and
    * then the remove call throws.
    */
   public void remove(int index) {
      try {
         if (index < this.chains.size() - 1) {
            this.dirty = true;
         }
      } catch (IndexOutOfBoundsException e) {
         throw e;
      }

      // The detached entry gets index -1, so a stale reference to it no longer looks like a live
      // position.
      PathState state = (PathState)this.chains.remove(index);
      state.index = -1;
   }

   public int size() {
      return this.chains.size();
   }

   // renumbers the entries after insertions or removals in the middle
   void updateIndices() {
      boolean trace = DebugFlags.ENABLED;
      // Does nothing while the list is clean. For example, after an insert at 0 into [A, B], the
      // entries become 0, 1 and 2 and the flag is cleared.
      if (this.dirty) {
         int i = 0;

         while(i < this.chains.size()) {
            PathState state = (PathState)this.chains.get(i);

            try {
               state.index = i;
               i++;
               if (trace) {
                  return;
               }

               if (!trace) {
                  continue;
               }
            } catch (IndexOutOfBoundsException e) {
               throw e;
            }

            break;
         }

         this.dirty = false;
      }
   }
}
