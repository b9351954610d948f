package app.layout.grouping;

import app.reflect.Edge;
import app.reflect.RecordList;
import graph.base.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * The nodes that an edge orderer makes for the edges while it orders them, each with its edge.
 */
final class EdgeNodeMap {
   private final RecordList nodes = new RecordList();
   private final Map edges = new HashMap();

   void put(Node node, Edge edge) {
      nodes.add(node);
      edges.put(node, edge);
   }

   Edge getEdge(Node node) {
      return (Edge) edges.get(node);
   }

   RecordList nodes() {
      return nodes;
   }
}
