/*
 * Orders RendererHolder objects by their position fields, using NumericComparator.compareNumbers.
 */
package app.layout.grouping;

import app.util.NumericComparator;
import java.util.Comparator;

class ElementComparator implements Comparator {
   private final ElementSet owner;

   ElementComparator(ElementSet owner) {
      this.owner = owner;
   }

   public int compare(Object o1, Object o2) {
      // The identity check returns 0 before any cast is made.
      if (o1 == o2) {
         return 0;
      } else {
         // Arguments that are not RendererHolder instances throw ClassCastException here.
         RendererHolder m1 = (RendererHolder)o1;
         RendererHolder m2 = (RendererHolder)o2;
         return NumericComparator.compareNumbers(m1.position, m2.position);
      }
   }
}
