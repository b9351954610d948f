package app.util;

/**
 * Data providers made from values.
 */
public class DataProviders {

   /**
    * A data provider that gives the value for every key; a number it gives as an int and a double
    * too
    */
   public static EdgeFilter of(final Object value) {
      return new EdgeFilter() {
         public Object get(Object o) {
            return value;
         }

         public int getInt(Object o) {
            return ((Number)value).intValue();
         }

         public double getDouble(Object o) {
            return ((Number)value).doubleValue();
         }
      };
   }

}
