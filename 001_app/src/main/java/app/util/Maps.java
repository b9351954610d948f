package app.util;

import app.reflect.ValueStore;
import graph.util.DoubleMapFactory;

/**
 * Makes stores of values.
 */
public final class Maps {

   private Maps() {
   }

   /**
    * A store of values for any keys
    */
   public static ValueStore createStore() {
      return DoubleMapFactory.createStore();
   }

   /**
    * Node values held in the array, at each node's index
    */
   public static graph.base.NodeMap createDoubleNodeMap(double[] values) {
      return DoubleMapFactory.create(values);
   }
}
