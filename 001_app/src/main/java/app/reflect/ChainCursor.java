package app.reflect;

/**
* A RecordCursor over the Links of a Point
*/
public class ChainCursor implements ListCursor2 {
  

   //Point being iterated
   private final Point owner;
   
   /**
    * null once the cursor has moved past either end.
    */
   Link current;
   
   /**
   * Create a RecordCursor starting at the first Link
   */
   protected ChainCursor(Point h) {
      owner =h;
      resetToFirst();
   }
   
   public boolean hasCurrent() {
      return current !=null;
   }
   
   
   public void moveNext() {
      current =current.next;
   }
   
   public void movePrevious() {
      current =current.previous;
   }
   
   public void resetToFirst() {
      current =owner.head;
   }
   
   public void resetToLast() {
      current =owner.tail;
   }
   
   public int index() {
      // Returns the Point's count, not the cursor position.
      return owner.count;
   }
   
   //Return the RecordValue for here   
   public Object value() {
      return current.record;
   }
      
}
