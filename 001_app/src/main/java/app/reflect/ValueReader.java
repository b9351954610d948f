package app.reflect;

/**
* A handle to access a value on Object holding this
*/
public interface ValueReader {


   /**
    * Get Object 
	 */
	public Object get(Object o);
	
	/**
    * Get int on Object  
	 */ 
   public int getInt(Object o);
	
	/**
    *  Get double 
	 */  
   public double getDouble(Object o);

	/**
    * Get boolean 
    */
	public boolean getBool(Object o);
	
}
