package app.reflect;

//A block of value slots linked to neighbouring frames
class Frame {	

   /**
    * The values held by this Frame
    */
   Object[] slots;    
   /**
    * Previous frame       
    */
   Frame previous;          	
   /**
    * Next frame	
	 */
	Frame next;
	
	
	
   /**
    * Create unallocated Frame
	 */
	protected Frame() {}

   /**
    * Create instance and allocate numberOfslots
	 */
   Frame(int numberOfSlots) {
      // Slots start as null; SlotAccessor reads treat null as empty.
      allocate(numberOfSlots);	
   }

   /**
    * Replaces the slot array, dropping any values held before.
    */
   void allocate(int numberOfSlots) {
   	slots =new Object[numberOfSlots]; 
   }
		
   Frame next() {
		return next;
	}
	
	
	Frame previous() {
		return previous;
	}
	
	
	void setNext(Frame f) {
		next =f;
	}
	

	void setPrevious( Frame f) {
		previous =f;
	}
	
	

	
}
