package app.layout.grouping;

import java.util.HashMap;

/**
 * The statuses of edge ends by edge, as the routers read and set them.
 */
class FallbackMap extends HashMap {

   void set(Object key, Object value) {
      put(key, value);
   }
}
