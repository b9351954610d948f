package app.util;

/**
 * A list of comparable values kept in ascending order, whose cells may be found by value, added
 * after a given cell and removed by ranges. Values that compare as equal keep the order in which
 * they were added.
 */
public class BreakpointList {

   private BreakpointNode head;

   private BreakpointNode tail;

   /**
    * Adds the value at its place in the order, after the values that compare as equal to it.
    */
   public BreakpointNode add(Object value) {
      BreakpointNode before =floorNode(value);
      if ( before ==null ) {
         BreakpointNode cell =new BreakpointNode(value);
         cell.following =head;
         if ( head !=null )
            head.previous =cell;
         else
            tail =cell;
         head =cell;
         return cell;
      }
      return insertAfter(before, value);
   }

   /**
    * The last cell whose value is not greater than the key, or null if every value is greater.
    */
   public BreakpointNode floorNode(Object key) {
      BreakpointNode floor =null;
      for ( BreakpointNode cell =head ; cell !=null ; cell =cell.following ) {
         if ( ((Comparable)cell.getValue()).compareTo(key) >0 )
            break;
         floor =cell;
      }
      return floor;
   }

   /**
    * Puts the value into a new cell right after the given one, whatever the order; the caller
    * keeps the list ordered.
    */
   public BreakpointNode insertAfter(BreakpointNode cell, Object value) {
      BreakpointNode added =new BreakpointNode(value);
      added.previous =cell;
      added.following =cell.following;
      if ( cell.following !=null )
         cell.following.previous =added;
      else
         tail =added;
      cell.following =added;
      return added;
   }

   /**
    * Removes the cells from first to last, both included; last must be first or come after it.
    */
   public void removeBetween(BreakpointNode first, BreakpointNode last) {
      BreakpointNode before =first.previous;
      BreakpointNode after =last.following;
      if ( before ==null )
         head =after;
      else
         before.following =after;
      if ( after ==null )
         tail =before;
      else
         after.previous =before;
      first.previous =null;
      last.following =null;
   }

}
