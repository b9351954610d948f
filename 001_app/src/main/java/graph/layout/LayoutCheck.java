package graph.layout;

import app.reflect.ListCursor;
import graph.paths.CycleDetector;

/**
 * Tells whether a graph needs no preparation before its core layout.
 */
class LayoutCheck {

   /**
    * Whether the graph is a forest already: no node has more than one in edge, and there is no
    * cycle
    */
   boolean isTrivial(DvsContext graph) {
      for ( ListCursor c =graph.nodeCursor() ; c.ok() ; c.next() )
         if ( c.node().inDegree() >1 )
            return false;
      return !CycleDetector.hasCycle(graph);
   }

}
