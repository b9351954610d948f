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
    * Values for any nodes, held in a hash map
    */
   public static graph.base.NodeMap createNodeMap() {
      return DoubleMapFactory.createNodeMap();
   }

   /**
    * Values for any edges, held in a hash map
    */
   public static graph.base.EdgeMap createEdgeMap() {
      return DoubleMapFactory.createEdgeMap();
   }

   /**
    * Node values held in the array, at each node's index
    */
   public static graph.base.NodeMap createDoubleNodeMap(double[] values) {
      return DoubleMapFactory.create(values);
   }
}
