package app.reflect;

/**
* The values of a graph's nodes or edges
*/
public interface NodeDoubleMap extends DoubleMap {

   public default void set(Object o, Object value) {
      setValue(o, value);
   }

   public default void put(Object o, Object value) {
      setValue(o, value);
   }

}
