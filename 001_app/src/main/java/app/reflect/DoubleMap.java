package app.reflect;

/**
* The values of a graph's nodes or of its edges, read and written
*/
public interface DoubleMap extends ValueAccessor {

   /**
    * Set value on object
    */
   public void set(Object o, Object value);

}
