package app.layout.grouping;

import app.reflect.Edge;
import graph.base.Node;

/**
 * The layout data of the nodes and edges of a layering.
 */
public interface NodeWrapper extends EdgeIndex {

   /**
    * The layout data of the node
    */
   NodeData get(Node node);

   /**
    * The same as get
    */
   default NodeData getNodeData(Node node) {
      return get(node);
   }

   /**
    * The layout data of the edge
    */
   NodeLayoutData getEdgeData(Edge edge);

   /**
    * The same as getEdgeData
    */
   default NodeLayoutData get(Edge edge) {
      return getEdgeData(edge);
   }

   default EdgeInfo getNodeInfo(Edge edge) {
      return getEdgeData(edge);
   }

   default NodeData getNodeInfo(Node node) {
      return get(node);
   }
}
