package app.reflect;

/**
* A cursor over edges
*/
public interface Cursor2 {

   public boolean hasMore();

   public Edge current();

   public void step();

   public default boolean valid() {
      return hasMore();
   }

   public default void next() {
      step();
   }

   /**
    * Moves back to the first edge
    */
   public void reset();

   /**
    * Moves to the last edge
    */
   public void toLast();

   /**
    * Moves back by one edge
    */
   public void prev();

   /**
    * The number of edges that the cursor walks
    */
   public int size();

   public default boolean hasNext() {
      return hasMore();
   }

   public default void advance() {
      step();
   }

   public default boolean hasRecord() {
      return hasMore();
   }

   public default Object currentRecord() {
      return current();
   }

   public default void moveNext() {
      step();
   }

   public default boolean ok() {
      return hasMore();
   }

   public default Edge edge() {
      return current();
   }
}
