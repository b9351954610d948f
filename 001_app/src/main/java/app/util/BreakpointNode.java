package app.util;

/**
 * A cell of a {@link BreakpointList}: its value and the cells before and after it.
 */
public class BreakpointNode {

   private final Object value;

   BreakpointNode previous;

   BreakpointNode following;

   BreakpointNode(Object value) {
      this.value =value;
   }

   public Object getValue() {
      return value;
   }

   /**
    * The cell after this one, or null at the end of the list
    */
   public BreakpointNode next() {
      return following;
   }

   /**
    * The cell before this one, or null at the start of the list
    */
   public BreakpointNode prev() {
      return previous;
   }

}
