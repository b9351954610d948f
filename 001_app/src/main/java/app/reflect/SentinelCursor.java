package app.reflect;

class SentinelCursor extends NodeIterator implements ListCursor {


	//The Record this cursor belongs to
	private final Record owner;
	
   SentinelCursor(Record r) {
		super(r);
		this.owner = r;
   }   

	//Return the Record of the current Node
	public Object value() {
		// Yields the sentinel Record of the current node; throws if there is no current node.
		return current.sentinel;
	}

	public Record currentRecord() {
		return current.sentinel;
	}


}
