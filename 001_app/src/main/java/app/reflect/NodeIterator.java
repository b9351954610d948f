/*
 * Steps through a Record's nodes by their next and previous links, starting at the Record's first
 * node or at a given one. advanceRecord and retreatRecord wrap to first or tail when a step leaves
 * the list.
 */
package app.reflect;

class NodeIterator implements NodeCursor {


   Node current;


	private final Record owner;
	
   NodeIterator(Record r) {
		owner = r;
		current = r.first;
   }   

	NodeIterator(Record r,Node n) {
		owner = r;
		current = n;
	}   
	
	public boolean hasCurrent() {
		return current!=null;
	}

   
	public void moveNext() {
		// current must be non-null here; check hasCurrent first, or this throws
		// NullPointerException.
		current =current.next;
	}
	

	
	public void movePrevious() {
		current =current.previous;
	}

	public void advanceRecord() {
		moveNext();
		if ( current ==null )
			resetToFirst();
	}
	
	public void retreatRecord() {
		movePrevious();
		if ( current ==null )
			resetToLast();		
	}

	
	public void resetToFirst() {
		current =owner.first;
	}
	
	
	public void resetToLast() {
		current =owner.tail;
	}

   /**
    * Count of the owning Record
    */
	public int index() {
	   return owner.count;
	}

	//Return the Node here!
	public Object value() {
		return current;
	}

   /**
    * Current Node
    */
   public Node currentNode() {
      return current;
   }
}
