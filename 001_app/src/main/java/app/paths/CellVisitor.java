package app.paths;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Record;
import graph.base.Node;

/**
 * A depth-first walk along a graph's edges from each node that it has not yet reached, in the
 * graph's order; it visits each node once, with its depth in the walk.
 */
public abstract class CellVisitor {

   public void walk(Graph graph) {
      boolean[] reached =new boolean[graph.nodeCount()];
      Record[] nodes =graph.nodeArray();
      for ( int i =0 ; i <nodes.length ; i++ )
         if ( !reached[nodes[i].index()] )
            walk(nodes[i], 0, reached);
   }

   private void walk(Node node, int depth, boolean[] reached) {
      reached[node.index()] =true;
      visit(node, depth);
      for ( Edge e =node.firstOut() ; e !=null ; e =e.nextOut() )
         if ( !reached[e.head().index()] )
            walk(e.head(), depth +1, reached);
   }

   protected abstract void visit(Node node, int depth);
}
