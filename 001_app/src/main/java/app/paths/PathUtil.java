package app.paths;

import app.reflect.Graph;
import app.reflect.NodeDoubleMap;

/**
 * Helpers for the paths that the layout's routers build.
 */
public final class PathUtil {

   private PathUtil() {
   }

   /**
    * A map from the graph's edges to what a router keeps for each of them
    */
   public static NodeDoubleMap create(Graph graph) {
      return graph.createValueAccessor();
   }

}
