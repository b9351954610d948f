package app.util;

import app.reflect.ValueAccessor;

/**
 * Makes maps of values for any keys, held in a hash map.
 */
public final class DoubleMapFactory {

   private DoubleMapFactory() {
   }

   /**
    * A map of flags for any keys
    */
   public static ValueAccessor createBoolMap() {
      return graph.util.DoubleMapFactory.createStore();
   }

   /**
    * A map of values for any keys
    */
   public static ValueAccessor createMap() {
      return graph.util.DoubleMapFactory.createStore();
   }

   /**
    * A map of numbers and values for any keys
    */
   public static app.reflect.DoubleMap create() {
      return (app.reflect.DoubleMap)graph.util.DoubleMapFactory.createStore();
   }
}
