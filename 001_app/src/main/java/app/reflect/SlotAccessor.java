/*
 * Reads and writes one indexed entry of a Frame's slots array as an Object, boolean, int or
 * double. A setter that finds the frame too short calls owner.expand with the current length and
 * owner.cache, then retries by calling itself, so it finishes only once expand makes slots longer
 * than idx. Getters return null, false, 0 or 0.0 for a short frame without growing it. done is a
 * separate flag, set by markDone and read by isDone.
 */
package app.reflect;

//A readable and writeable slot on a Frame
final class SlotAccessor implements NodeDoubleMap {

   //Has this been marked as handled?
   boolean done =false;

	//Idx holding Value
	int idx;

   /**
   * The key for this SlotAccessor
   */
   String key;
 	
 	//FrameOwner that expands a Frame lacking this slot
 	FrameOwner owner;

   /**
   * Creates a new instance of SlotAccessor
   */
   SlotAccessor(int index, String key, FrameOwner h) {
      this.idx =index;
      this.key =key;
		this.owner = h;
   }
	
	public void setValue(Object o, Object value) {
		try {
	   	if ( ((Frame)o).slots.length > idx ) {
	      	((Frame)o).slots[idx] =value;
	      	// With Point.fallThrough set, a successful write goes on to expand the frame and write
	      	// again.
	      	if ( !Point.fallThrough )
	      		return;
	   	}
	  		// Increase default size
	  		owner.expand((Frame)o,((Frame)o).slots.length,owner.cache);
			setValue(o,value);
		} catch ( IndexOutOfBoundsException ex ) {
	  		//Increase default size
	  		owner.expand((Frame)o,((Frame)o).slots.length,owner.cache);
			setValue(o,value);
	  	}
		
	}
		
	
	public Object get(Object o) {
	    try {	
  			// Reading past the end is not an error: a frame never grown as far as idx simply reads
  			// as null.
  			if ( ((Frame)o).slots.length <=idx ) 
				return null;
  			return ((Frame)o).slots[idx];
		} catch ( IndexOutOfBoundsException ex ) {
	  		//Increase default size
  			owner.expand((Frame)o,((Frame)o).slots.length,owner.cache);
			// Unlike the setters, get does not retry after expanding; it reports null.
			return null;
  		}
 	}
	
 	public void setBool(Object o, boolean b) {
  		try {
			if ( ((Frame)o).slots.length > idx ) {
      		((Frame)o).slots[idx] =(b ? Boolean.TRUE : Boolean.FALSE);
      		if ( !Point.fallThrough )
	 				return;
			}
	  		owner.expand((Frame)o,((Frame)o).slots.length,owner.cache);
	  		setBool(o,b);
 		} catch ( IndexOutOfBoundsException ex ) {
  			owner.expand((Frame)o,((Frame)o).slots.length,owner.cache);
  			setBool(o,b);
 		}
	}

 	public boolean getBool(Object o) {
  		try {
       	if ( ((Frame)o).slots.length <= idx ) 
				return false;
			Object b =((Frame)o).slots[idx];
			if ( b ==null )
   			return false;
   		return ((Boolean)b).booleanValue();
   	} catch ( IndexOutOfBoundsException ex ) {
  			owner.expand((Frame)o,((Frame)o).slots.length,owner.cache);
  		}
		return getBool(o);	
  	}
		
	//Use cache for most common values!
	final static Integer[] positiveCache =IntegerCache.positiveCache;
	final static Integer[] negativeCache =IntegerCache.negativeCache;

	public void setInt(Object o, int i) {
		// The flag is read once, so every branch below sees the same value.
		boolean fallThrough =Point.fallThrough;
      	try {
        		if ( ((Frame)o).slots.length > idx ) {
        			if ( i >=0 ) {
        				// Non-negative values below the cache length reuse a shared Integer; for
        				// example, i = 5 stores positiveCache[5] when the cache has more than five
        				// entries, and otherwise a new Integer is stored.
        				if ( i <positiveCache.length ) {
							//Reuse cached Integer for common values
							((Frame)o).slots[idx] =positiveCache[i];
							if ( !fallThrough )
								return;
						}
						((Frame)o).slots[idx] =new Integer(i);
						if ( !fallThrough )
							return;
					}
					// A negative i whose magnitude is below the cache length, such as -3, stores
					// negativeCache[3], indexing the cache by -i.
					if ( i > -negativeCache.length ) {
						//Reuse cache Integer for common negative values
						((Frame)o).slots[idx] =negativeCache[-i];
						if ( !fallThrough )
							return;
					}
        			((Frame)o).slots[idx] =new Integer(i);
        			if ( !fallThrough )
      				return;
				}
      		owner.expand((Frame)o,((Frame)o).slots.length,owner.cache);
      		setInt(o,i);
      	} catch ( IndexOutOfBoundsException ex ) {
      		owner.expand((Frame)o,((Frame)o).slots.length,owner.cache);
      		setInt(o,i);
      	}
  	}

	public int getInt(Object o) {  	
      	try {
        		if ( ((Frame)o).slots.length <= idx ) 
				   return 0;
			Object b =((Frame)o).slots[idx];
			if ( b ==null ) 
				return 0;
         // Any Number is accepted and converted with intValue, so a slot written by setDouble with
         // 2.7 reads back as 2; a value that is not a Number throws ClassCastException.
         return ((Number)b).intValue();
      	} catch ( IndexOutOfBoundsException ex ) {
	   		owner.expand((Frame)o,((Frame)o).slots.length,owner.cache);
	   	}
	   	// This is reached only after the handler has expanded the frame; the retry then either
	   	// reads normally or returns 0 through the length check.
	   	return getInt(o);	
  	}

 	public void setDouble(Object o, double d) {
  		try {
			if ( ((Frame)o).slots.length > idx ) {
				((Frame)o).slots[idx] =new Double(d);
				if ( !Point.fallThrough )
	  				return;
			}
	  		owner.expand((Frame)o,((Frame)o).slots.length,owner.cache); 
			setDouble(o,d);
 		} catch ( IndexOutOfBoundsException ex ) {
  			owner.expand((Frame)o,((Frame)o).slots.length,owner.cache);
			setDouble(o,d);
 		}
 	}

 	public double getDouble(Object o) {
  		try	{
	    	if ( ((Frame)o).slots.length <= idx ) 
				return 0.0;
			Object b =((Frame)o).slots[idx];
			if ( b ==null )
	   			return 0.0;
	   	return ((Number)b).doubleValue();
	   } catch ( IndexOutOfBoundsException ex ) {
          owner.expand((Frame)o,((Frame)o).slots.length,owner.cache);
       }
		return getDouble(o);  	
   }
	
	public String toString() {
		return ""+getClass()+" : "+key+" : "+idx;
	}

   /**
   * Return if this value has been handled
   */
   public boolean isDone() {
      return done;
   }

   /**
   * Mark this value as handled
   */
   public void markDone() {
      done =true;
   }

}
