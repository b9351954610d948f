package app.reflect;

/**
 * A cell of a list: its value and its neighbour cells
 */
public interface ListCell extends ListNode {

   public Object getNode();

   /**
    * The cell after this one, or null for the last
    */
   public ListCell getNext();

   /**
    * The cell before this one, or null for the first
    */
   public ListCell getPrevious();

   /**
    * Puts the value into this cell in place of the one it holds
    */
   public void setValue(Object value);

   public default Object getValue() {
      return getNode();
   }

   public default ListCell next() {
      return getNext();
   }

   public default Object value() {
      return getValue();
   }

   /**
    * The same as getNext
    */
   public default ListCell succ() {
      return getNext();
   }

   /**
    * The same as getValue
    */
   public default Object getInfo() {
      return getValue();
   }

}
