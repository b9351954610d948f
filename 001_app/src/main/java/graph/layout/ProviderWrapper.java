package graph.layout;

import app.reflect.ValueReader;
import app.util.EdgeFilter;

/**
 * Gives the ids of the nodes as the wrapped provider does, and a node that it has no id for, such
 * as one that a layout stage added, the node itself.
 */
class ProviderWrapper extends EdgeFilter {

   private final ValueReader ids;

   ProviderWrapper(GraphLayouter stage, ValueReader ids) {
      this.ids =ids;
   }

   public Object get(Object node) {
      Object id =ids.get(node);
      return id !=null ? id : node;
   }

}
