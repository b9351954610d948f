package graph.layout;

import app.geom.PointPath;
import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.NodeList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the paths of edges: of the given ones, or of all edges of the graph when none are given.
 */
class TableSource implements LayoutMemento {

   private final NodeList edges;

   private final Map paths =new HashMap();

   TableSource(NodeList edges) {
      this.edges =edges;
   }

   public void store(DvsContext graph) {
      paths.clear();
      for ( Cursor2 c =edges !=null ? edges.edgeCursor() : graph.edgeCursor() ; c.ok() ; c.next() )
         paths.put(c.edge(), graph.getPath(c.edge()));
   }

   public void restore(DvsContext graph) {
      for ( Iterator i =paths.entrySet().iterator() ; i.hasNext() ; ) {
         Map.Entry entry =(Map.Entry)i.next();
         graph.setPath((Edge)entry.getKey(), (PointPath)entry.getValue());
      }
   }

}
