package app.reflect;

/**
* A cell of a Point holding one record
*/
public class Link implements graph.base.Record, Cell {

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

   public Cell getNext() {
      return next;
   }

   public Cell getPrevious() {
      return previous;
   }

   public void setValue(Object value) {
      record =value;
   }

}
