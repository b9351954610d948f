package app.util;

import app.reflect.ValueReader;

/**
 * A data provider that computes its values: a subclass gives the kinds of values that it has, and
 * asking for any other kind throws UnsupportedOperationException.
 */
public abstract class EdgeFilter implements ValueReader {

   public Object get(Object o) {
      throw new UnsupportedOperationException();
   }

   public int getInt(Object o) {
      throw new UnsupportedOperationException();
   }

   public double getDouble(Object o) {
      throw new UnsupportedOperationException();
   }

   public boolean getBool(Object o) {
      throw new UnsupportedOperationException();
   }

}
