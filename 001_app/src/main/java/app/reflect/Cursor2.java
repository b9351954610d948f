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

}
