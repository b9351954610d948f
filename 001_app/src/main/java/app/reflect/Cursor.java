package app.reflect;

/**
 * A cursor over a node's edges, as the filtered node walk steps it.
 */
public interface Cursor extends EdgeCursor {

   public default void toFirst() {
      resetToFirst();
   }
}
