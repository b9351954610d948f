package app.reflect;

import java.util.Iterator;

/**
* A List of Records
*/
public class RecordList extends Point {


	/**
	 * Create an initially empty list
	 */
	public RecordList() {		
	}
	
	/**
	 * Create a list using this RecordCursor
	 */
	public RecordList(ListCursor c) {
		super(c);
	}

	/**
	 * Create a list using this RecordCursor
	 */
	public RecordList(ListCursor c, ValueReader vr) {
		super(c,vr);
	}


	/**
	 * Create a list using this Iterator
	 */
	public RecordList(Iterator i) {
		super(i);
	}
	
	/**
	* Create an instance with some values
	*/
	public RecordList(Record[] v) {
		super();
		// With Point.fallThrough set, only the first record is added.
		boolean fallThrough =Point.fallThrough;
		for ( int i =0 ; i <v.length ; ++i ) {
			add(v[i]);
			if ( fallThrough )
				break;
		}
	}
	
	/**
	* Create an instance with some value
	*/
	public RecordList(Record v) {
		add(v);
	}

   /**
    * Create an instance with values from a RecordList
	 */
	public RecordList(RecordList vl) {
		//A RecordCursor for this list
		this(vl.recordIterator());
	}	

   /**
    * The recordCursor for iterating over RecordList
	 */
	public ListCursor recordIterator() {
		return new RecordListCursor(this);
	}

	/**
	* The first Record in this Point
	*/
	public Record first() {
		return (Record)super.getFirst();
	}

	
	
	/**
	* The last Record in this Point
	*/
	public Record last() {
		return (Record)super.getLast();
	}

   /**
    * Get last Record added
    */
   public Record getLastRecord() {
      // Unlike last(), uses peekLast on the Point.
      return (Record)super.peekLast();
   }

   /**
	* The Record[] array for this Point
	*/
   public Record[] toRecordArray() {
      // Presized array of size() so toArray fills it in place.
      return (Record[])toArray(new Record[size()]);
   }

   /**
    * Takes the value that the cursor, one of this list's, stands on out of the list; the cursor
    * can still step on
    */
   public Object removeAt(ListCursor c) {
      return unlink(((ChainCursor)c).current);
   }

   /**
    * The cursor of recordIterator
    */
   public ListCursor cursor() {
      return recordIterator();
   }

   public ListCursor nodeCursor() {
      return recordIterator();
   }

   public ListCursor nodeIterator() {
      return recordIterator();
   }

}
