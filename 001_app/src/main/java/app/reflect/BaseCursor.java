/*
 * Walks a Record's nodes in two phases, tracked by atSentinel. Forward, it follows nextChain from
 * rec.head; when that chain ends it jumps to rec.first and then follows next links. Backward, it
 * follows previous links until null, then jumps to rec.last and continues on prevChain.
 * advanceRecord and retreatRecord restart from the matching end once the node runs out.
 */
package app.reflect;

class BaseCursor implements NodeCursor {

   //True when pointing at a sentinel node
	boolean atSentinel;

	//Current node
	Node node;

   private final Record rec;

   BaseCursor(Record r) {
		rec =r;
		// rec must be assigned before this call, because resetToFirst reads rec.head.
		resetToFirst();
   }

	public void moveNext() {
		if (!atSentinel) {
			node =node.nextChain;
			if (node != null)
				return;				
			node =rec.first;
			atSentinel =true;
			// With Point.fallThrough set, the jump also takes one next step, so rec.first itself
			// is passed over.
			if (!Point.fallThrough)
				return;
		} 
		node =node.next;
	}


   public void movePrevious() {
		if (atSentinel) {
			node =node.previous;
			if (node != null)
				return;				
			node =rec.last;
			atSentinel =false;			
			if (!Point.fallThrough)
				return;
		} 
		node =node.prevChain;
	}

	
	public void resetToFirst() {
		node =rec.head;
		if ( node ==null ) {
			node =rec.first;
			atSentinel =true;
			if ( !Point.fallThrough )
				return;
		}
		atSentinel =false;
	}
	
	
	public void resetToLast() {
		node =rec.tail;
		if ( node ==null ) {
			node =rec.last;
			atSentinel =false;
			if ( !Point.fallThrough )
				return;
		}
		atSentinel =true;
	}
	
	public boolean hasCurrent( ) {
		return node!=null;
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
	
	//Return the RecordValue	
	public Object value() {
		return node;
	}

   /**
    * Current Node
    */
   public Node currentNode() {
      return node;
   }
   
	public int index() {
		return rec.getIndex();
	}

	public boolean hasMore() {
		return hasCurrent();
	}

}
