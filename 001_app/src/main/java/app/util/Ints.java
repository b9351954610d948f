package app.util;

/**
 * Another name of {@link Comparisons} for ints.
 */
public final class Ints {

   private Ints() {
   }

   public static int compare(int a, int b) {
      return Comparisons.compare(a, b);
   }

}
