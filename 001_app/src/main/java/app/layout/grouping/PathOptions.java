package app.layout.grouping;

import app.layout.DvsContext;
import app.reflect.Edge;
import app.reflect.ValueReader;

/**
 * The options of a layout run that keep edges out of the bundling of edge groups; a graph gives
 * them under KEY.
 */
interface PathOptions {

   Object KEY = "app.layout.grouping.PathOptions";

   /**
    * The options the graph gives under KEY, or null
    */
   static PathOptions of(DvsContext graph) {
      ValueReader reader = graph.getReader(KEY);
      return reader != null ? (PathOptions) reader.get(graph) : null;
   }

   boolean isActive();

   boolean isExcluded(Edge edge);
}
