package graph.util;

import app.reflect.NodeDoubleMap;

/**
 * Makes maps of values for the nodes of a graph.
 */
public final class MapFactory {

   private MapFactory() {
   }

   /**
    * Node values held in the ints, at each node's index
    */
   public static NodeDoubleMap createIndexMap(int[] values) {
      return DoubleMapFactory.create(values);
   }

}
