package graph.algo;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.ListCursor;
import app.reflect.NodeDoubleMap;
import graph.base.Node;

import java.util.ArrayDeque;

/**
 * The root of a directed tree and the depths of its nodes.
 */
public final class TreeUtil {

   private TreeUtil() {
   }

   /**
    * The first node without in edges, else the first node; null for an empty graph
    */
   public static Node getRoot(Graph g) {
      Node first =null;
      for ( ListCursor c =g.nodeCursor() ; c.hasCurrent() ; c.moveNext() ) {
         Node n =c.currentRecord();
         if ( n.firstIn() ==null )
            return n;
         if ( first ==null )
            first =n;
      }
      return first;
   }

   /**
    * Gives each node its depth below the root, the number of out edges on the shortest path from
    * the root to it; a node that the root does not reach gets -1
    */
   public static void assignNodeValues(Graph g, NodeDoubleMap values) {
      for ( ListCursor c =g.nodeCursor() ; c.hasCurrent() ; c.moveNext() )
         values.setInt(c.currentRecord(), -1);
      Node root =getRoot(g);
      if ( root ==null )
         return;
      ArrayDeque queue =new ArrayDeque();
      values.setInt(root, 0);
      queue.add(root);
      while ( !queue.isEmpty() ) {
         Node n =(Node)queue.poll();
         for ( Edge e =n.firstOut() ; e !=null ; e =e.nextOut() ) {
            Node m =e.head();
            if ( values.getInt(m) <0 ) {
               values.setInt(m, values.getInt(n) +1);
               queue.add(m);
            }
         }
      }
   }

}
