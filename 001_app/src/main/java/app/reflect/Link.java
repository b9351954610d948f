package app.reflect;

/**
* A cell of a Point holding one record
*/
class Link {

   Link next;

   Link previous;

   Object record;

   Link(Object record) {
      this.record =record;
   }

}
