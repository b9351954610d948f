package graph.layout;

import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.ListCursor;
import graph.base.Graph;
import graph.base.Node;
import graph.paths.FeasibilityChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells whether a layout stage may keep the edges that a graph has now.
 */
final class FeasibilityCheck {

   private FeasibilityCheck() {
   }

   /**
    * Whether the graph has no directed cycle; the topological numbering goes to order when one is
    * given. With the edit policy of a grouped graph, the top-level groups must not lie on a cycle
    * either: an edge between nodes of two groups counts as an edge between the groups.
    */
   static boolean isFeasible(Graph graph, int[] order, EditPolicy edits) {
      if ( !FeasibilityChecker.check(graph, order !=null ? order : new int[graph.nodeCount()]) )
         return false;
      if ( edits ==null )
         return true;
      Graph groups =new Graph();
      Map copies =new HashMap();
      for ( ListCursor c =graph.nodeCursor() ; c.ok() ; c.next() )
         if ( !copies.containsKey(edits.topGroup(c.node())) )
            copies.put(edits.topGroup(c.node()), groups.createNode());
      for ( Cursor2 c =graph.edgeCursor() ; c.ok() ; c.next() ) {
         Edge e =c.edge();
         Node s =(Node)copies.get(edits.topGroup(e.source())), t =(Node)copies.get(edits.topGroup(e.target()));
         if ( s !=t )
            groups.createEdge(s, t);
      }
      return FeasibilityChecker.check(groups, new int[groups.nodeCount()]);
   }

}
