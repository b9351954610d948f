/*
 * Exposes a Wrapper's value field through the ValueSource and ValueReader interfaces. The typed
 * getters return the fixed defaults false, 0.0 and 0, and the typed setters do nothing, so only
 * Object values pass through.
 */
package app.layout.grouping;

import app.reflect.ValueReader;
import app.reflect.ValueSource;

final class WrapperAccessor implements ValueSource, ValueReader {
   /**
    * A key that is not a Wrapper throws ClassCastException.
    */
   public Object get(Object key) {
      return ((Wrapper)key).value;
   }

   public boolean getBool(Object key) {
      return false;
   }

   public double getDouble(Object key) {
      return 0.0;
   }

   public int getInt(Object key) {
      return 0;
   }

   /**
    * Writes into the wrapper itself, so every holder of that wrapper sees the new value.
    */
   public void setValue(Object key, Object value) {
      ((Wrapper)key).value = value;
   }

   public void setBool(Object key, boolean value) {
   }

   public void setDouble(Object key, double value) {
   }

   public void setInt(Object key, int value) {
   }
}
