package app.layout.grouping;

import app.reflect.Edge;

/**
 * Finds the info of the edges of a layered graph.
 */
public interface EdgeIndex {

   /**
    * The info of the edge, or null when it has none
    */
   EdgeInfo getNodeInfo(Edge edge);

   /**
    * The layout data of the node
    */
   NodeData getNodeInfo(graph.base.Node node);

   /**
    * The same as getNodeInfo
    */
   default EdgeInfo getEdgeInfo(Edge edge) {
      return getNodeInfo(edge);
   }

   default EdgeInfo get(Edge edge) {
      return getNodeInfo(edge);
   }

}
