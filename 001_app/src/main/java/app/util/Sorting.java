package app.util;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorts parts of arrays.
 */
public final class Sorting {

   private Sorting() {
   }

   /**
    * Sorts the elements from index from up to, not including, index to by the comparator; equal
    * elements keep their order
    */
   public static void sort(Object[] a, int from, int to, Comparator c) {
      Arrays.sort(a, from, to, c);
   }

}
