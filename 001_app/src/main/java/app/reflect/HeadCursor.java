/*
 * Reuses BaseCursor's traversal, but for each node it reports the Record that node.recordOf gives
 * for the cursor's own record.
 */
package app.reflect;

class HeadCursor extends BaseCursor implements ListCursor {


   //Fields
	private final Record rec;
	
   HeadCursor(Record r) {
		super(r);
		this.rec = r;
   }   

	//return this as Record
	public Object value() {
		return node.recordOf(rec);
	}

	public Record currentRecord() {
		return node.recordOf(rec);
	}
	

}
