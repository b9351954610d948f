/*
 * Declares the stepping and reading of a cursor over values. It gives the other names callers use
 * (hasNext, valid, ok, isValid, next, advance, reset, size) as defaults over hasCurrent, moveNext,
 * resetToFirst and index.
 */
package app.reflect;

/**
* A cursor over a sequence of values
*/
public interface RecordCursor {

   public boolean hasCurrent();

   public void moveNext();

   public void movePrevious();

   public void resetToFirst();

   public void resetToLast();

   public int index();

   public Object value();

   public default boolean hasNext() {
      return hasCurrent();
   }

   public default void next() {
      moveNext();
   }

   public default boolean valid() {
      return hasCurrent();
   }

   public default boolean ok() {
      return hasCurrent();
   }

   public default void reset() {
      resetToFirst();
   }

   /**
    * Returns index(), so size and index always give the same number.
    */
   public default int size() {
      return index();
   }

   public default void advance() {
      moveNext();
   }

   public default boolean isValid() {
      return hasCurrent();
   }

   public default boolean hasRecord() {
      return hasCurrent();
   }
}
