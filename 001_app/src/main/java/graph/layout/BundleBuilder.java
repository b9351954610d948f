package graph.layout;

import app.reflect.Edge;
import app.reflect.NodeList;
import app.reflect.RecordList;
import graph.base.Node;

/**
 * A chain of nodes, built from a node outwards at both ends, with the edges that join nodes of
 * the chain apart from the chain's own.
 */
class BundleBuilder {

   private final RecordList nodes =new RecordList();

   private final NodeList edges =new NodeList();

   BundleBuilder(Node start) {
      nodes.add(start);
   }

   /**
    * Puts the node before the first of the chain
    */
   void prepend(Node n) {
      nodes.insert(n, nodes.firstCell());
   }

   /**
    * Puts the node after the last of the chain
    */
   void append(Node n) {
      nodes.add(n);
   }

   RecordList getNodes() {
      return nodes;
   }

   void addEdge(Edge e) {
      edges.add(e);
   }

   NodeList getEdges() {
      return edges;
   }

   /**
    * The position of the node in the chain, from the first at 0, or -1 when it is not in it
    */
   int indexOf(Node n) {
      int i =0;
      for ( java.util.Iterator it =nodes.iterator() ; it.hasNext() ; i++ )
         if ( it.next() ==n )
            return i;
      return -1;
   }

}
