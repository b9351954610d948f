/*
 * Holds two objects in public final fields; create is the only way to make one, because the
 * constructor is private.
 */
package app.util;

/**
 * Two values kept together.
 */
public final class Pair {

   public final Object first;

   public final Object second;

   private Pair(Object first, Object second) {
      this.first =first;
      this.second =second;
   }

   public static Pair create(Object first, Object second) {
      return new Pair(first, second);
   }

}
