package app.reflect;

/**
 * A cell of a list as the walks over a list's cells name it: its value and the cell after it
 */
public interface ListNode {

   /**
    * The cell after this one, or null for the last
    */
   ListNode next();

   Object value();
}
