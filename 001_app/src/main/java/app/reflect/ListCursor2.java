package app.reflect;

/**
 * A RecordCursor stepped with valid, next and current
 */
public interface ListCursor2 extends RecordCursor {

   public default Object current() {
      return value();
   }

   public default void advance() {
      moveNext();
   }

   public default boolean hasMore() {
      return hasCurrent();
   }

}
