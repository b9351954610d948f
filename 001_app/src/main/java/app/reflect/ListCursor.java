/*
 * Cursor over records; its default aliases all delegate to currentRecord, resetToFirst or
 * moveNext.
 */
package app.reflect;

public interface ListCursor extends RecordCursor, ListCursor2 {


   public Record currentRecord(); 

   public default Record node() {
      return currentRecord();
   }

   public default Vertex element() {
      // Record must be assignable to Vertex, so element returns the same object as node.
      return currentRecord();
   }

   public default void rewind() {
      resetToFirst();
   }

   public default void skip() {
      moveNext();
   }
	
	public void advanceRecord();
	
	public void retreatRecord();
	

}
