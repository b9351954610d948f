package app.layout.grouping;

import app.reflect.Edge;

/**
 * Finds the info of the edges of a layered graph.
 */
interface EdgeIndex {

   /**
    * The info of the edge, or null when it has none
    */
   EdgeInfo getNodeInfo(Edge edge);

   default EdgeInfo get(Edge edge) {
      return getNodeInfo(edge);
   }

}
