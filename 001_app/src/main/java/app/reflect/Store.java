package app.reflect;

import java.util.Iterator;

public interface Store {

   /** iterate forward
    */
	Iterator iterator();

   /* iterate backward
    */
	Iterator reverseIterator();

   /* find with matching Key
    */
	Object lookup(Object key);

   /**
    * find holding value
    */
	Object contains(Object value);

    /**
     * Returns a ValueReader for the given key.
     */
    public ValueReader findCell(Object key);

	/**
    * array of values
    */
    Object[] toArray();
	
	
}
