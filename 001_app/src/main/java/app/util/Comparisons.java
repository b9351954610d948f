package app.util;

/**
 * Compares numbers for comparators.
 */
public final class Comparisons {

   private Comparisons() {
   }

   /**
    * Negative, 0 or positive as a is less than, equal to or greater than b
    */
   public static int compare(int a, int b) {
      return a <b ? -1 : a >b ? 1 : 0;
   }

   /**
    * Negative, 0 or positive as a is less than, equal to or greater than b
    */
   public static int compare(double a, double b) {
      return a <b ? -1 : a >b ? 1 : 0;
   }

}
