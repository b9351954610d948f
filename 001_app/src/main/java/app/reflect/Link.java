/*
 * A cell of Point's doubly linked list. The next and previous fields join the cells, and record
 * holds the value that getData and getNode read and setValue replaces.
 */
package app.reflect;

/**
* A cell of a Point holding one record
*/
public class Link implements graph.base.Record, ListCell {

   /**
    * Null for the last cell; Point sets both links.
    */
   Link next;

   Link previous;

   Object record;

   Link(Object record) {
      this.record =record;
   }

   public Object getData() {
      return record;
   }

   public Link next() {
      return next;
   }

   public Object getNode() {
      return record;
   }

   public ListCell getNext() {
      return next;
   }

   public ListCell getPrevious() {
      return previous;
   }

   public void setValue(Object value) {
      record =value;
   }

}
