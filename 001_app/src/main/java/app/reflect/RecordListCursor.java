/*
 * Walks a RecordList's records as a ring: stepping past either end wraps round to the other end.
 */
package app.reflect;

/**
* A ListCursor over the Records of a RecordList
*/
class RecordListCursor extends ChainCursor implements ListCursor {

   RecordListCursor(RecordList l) {
      super(l);
   }

   /**
    * Casts each value, so the list must hold only Records.
    */
   public Record currentRecord() {
      return (Record)value();
   }

   public void advanceRecord() {
      moveNext();
      if ( !hasCurrent() )
         resetToFirst();
   }

   public void retreatRecord() {
      movePrevious();
      if ( !hasCurrent() )
         resetToLast();
   }

}
