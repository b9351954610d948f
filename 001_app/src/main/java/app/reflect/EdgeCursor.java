/*
 * Gives edge cursors edge() and isValid(), which forward to current() and hasCurrent().
 */
package app.reflect;

/**
 * A cursor over edges.
 */
public interface EdgeCursor extends NodeCursor {

   public default Edge edge() {
      return current();
   }

   public default boolean isValid() {
      return hasCurrent();
   }

}
