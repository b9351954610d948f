package app.util;

import app.reflect.ValueReader;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Compares numbers and sorts by them.
 */
public final class NumericComparator {

   private NumericComparator() {
   }

   /**
    * Negative, 0 or positive as a is less than, equal to or greater than b
    */
   public static int compare(double a, double b) {
      return a <b ? -1 : a >b ? 1 : 0;
   }

   /**
    * Sorts the array by the comparator; equal elements keep their order
    */
   public static void sort(Object[] a, Comparator c) {
      Arrays.sort(a, c);
   }

   /**
    * Sorts the elements from index from up to, not including, index to
    */
   public static void sort(Object[] a, int from, int to, Comparator c) {
      Arrays.sort(a, from, to, c);
   }

   /**
    * A comparator of objects by the int values that the reader gives them
    */
   public static Comparator comparatorFor(final ValueReader values) {
      return new Comparator() {
         public int compare(Object o1, Object o2) {
            return Integer.compare(values.getInt(o1), values.getInt(o2));
         }
      };
   }

   /**
    * The same as compare
    */
   public static int compareNumbers(double a, double b) {
      return compare(a, b);
   }

   /**
    * Sorts the list by the comparator; equal elements keep their order
    */
   public static void sort(java.util.List l, Comparator c) {
      java.util.Collections.sort(l, c);
   }

}
