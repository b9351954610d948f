package app.reflect;

import java.util.Iterator;

/**
* A List of Nodes
*/
public class NodeList extends Point {

	/**
	 * Create an initially empty list
	 */
	public NodeList() {		
	}
	
	/**
	* Create an instance with some values
	*/
	public NodeList(Node[] values) {
		super();
		// With Point.fallThrough set, only the first value is added.
		boolean fallThrough =Point.fallThrough;
		for ( int i =0 ; i <values.length ; ++i ) {
			add(values[i]);
			// An empty array leaves the list empty.
			if ( fallThrough )
				break;
		}
	}

	public NodeList(NodeCursor c) {
		super(c);
	}


	public NodeList(NodeCursor c, ValueReader vr) {
		super(c,vr);
	}

	public NodeList(Iterator i) {
		super(i);
	}
	
	/**
	* Create an instance with some value
	*/
	public NodeList(Node node) {
		add(node);
	}

	/**
	* Create an instance with some values
	*/
	public NodeList(NodeList vl) {
		//A NodeCursor for this list
		this(vl.nodeIterator());
	}	

   /**
    * The NodeCursor for iterating over NodeList
	 */
	public NodeCursor nodeIterator() {
		return new NodeListCursor(this);
	}

   /**
    * The NodeCursor of nodeIterator, stepped as an edge cursor
    */
	public Cursor2 edgeCursor() {
		return nodeIterator();
	}

	/**
	* The same as removeCell: takes the cell, which must be one of this list, out of it
	*/
	public Object remove(ListCell cell) {
		return removeCell(cell);
	}

	/**
	* The first value in this Point
	*/
	public Node first() {
		return (Node)super. getFirst();
	}

	
	/**
	* The last value in this NodeList
	*/
	public Node last() {
		return (Node)super.getLast();
	}

   /** 
    * Get last node added
    */
	public Node getLastNode() {
		// Unlike last(), uses peekLast on the Point.
		return (Node)super.peekLast();
	}

   /**
	* The Node[] array for this instance
	*/
   public Node[] toNodeArray() {
      // Presized array of size() so toArray fills it in place.
      return (Node[])toArray(new Node[size()]);
   }

   /**
    * Takes the value that the cursor, one of this list's, stands on out of the list; the cursor
    * can still step on
    */
   public Object removeAt(Cursor2 c) {
      return unlink(((ChainCursor)c).current);
   }

   /**
    * The cursor of nodeIterator
    */
   public NodeCursor cursor() {
      return nodeIterator();
   }

	/**
	 * The cell of the first value, or null for an empty list
	 */
	public Cell peek() {
		return firstCell();
	}

}
