package app.reflect;

/**
* A handle to access a Value in the Record
*/
public interface ValueAccessor extends ValueReader, ValueWriter, ValueHolder, IntWriter {

   /**
    * Set value on object 
	 */ 
	public void setValue(Object obj, Object value);
	
   /**
	 * Get Object 
    */
	public Object get(Object o);

	/**
    * Set boolean on object 
    */
  	public void setBool(Object obj, boolean b);	

   /**
	 * Get boolean 
    */
	public boolean getBool(Object o);
	  
	/**
    * Set double on object 
	 */ 
	public void setDouble(Object obj, double d);
	
   /**
    *  Get double 
	 */  
   public double getDouble(Object o);

	/**
    * Set int on Object
    */ 
 	public void setInt(Object obj, int i);
	
   /**
    * Get int on Object  
	 */ 
   public int getInt(Object o);
	
}
