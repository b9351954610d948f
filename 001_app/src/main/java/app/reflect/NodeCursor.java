/*
 * Lets a RecordCursor over edges also serve as a Cursor2 and a ListCursor2. Each of their
 * conflicting defaults is declared again here, so that every one maps onto hasCurrent, moveNext,
 * movePrevious, the resets or index.
 */
package app.reflect;

/**
* A RecordCursor over Nodes
*/
public interface NodeCursor extends RecordCursor, Cursor2, ListCursor2 {

   public Node currentNode();

   public default boolean hasMore() {
      return hasCurrent();
   }

   /**
    * Casts the current node to Edge, so every node walked must be an Edge.
    */
   public default Edge current() {
      return (Edge)currentNode();
   }

   public default void step() {
      moveNext();
   }

   public default boolean valid() {
      return hasCurrent();
   }

   public default void next() {
      moveNext();
   }

   public default void reset() {
      resetToFirst();
   }

   public default void toLast() {
      resetToLast();
   }

   public default void prev() {
      movePrevious();
   }

   public default int size() {
      return index();
   }

   public default boolean hasNext() {
      return hasCurrent();
   }

   public default void advance() {
      moveNext();
   }

   /**
    * Declared abstract again because Cursor2's default moveNext calls step, and step here calls
    * moveNext.
    */
   public void moveNext();

   public default boolean hasRecord() {
      return hasCurrent();
   }

   public default boolean ok() {
      return hasCurrent();
   }
}
