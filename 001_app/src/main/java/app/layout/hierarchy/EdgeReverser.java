/*
 * Makes edges point from a lower to a higher layer by reversing each edge whose source layer
 * exceeds its target layer, and returns those edges so that unreverseEdges can flip the same edges
 * back. Edges inside one layer are left alone.
 */
package app.layout.hierarchy;

import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.NodeDoubleMap;
import app.reflect.NodeList;

public class EdgeReverser {
  private EdgeReverser() {
  }

  public static NodeList findReversedEdges(Graph g, NodeDoubleMap layers) {
    final NodeList result = new NodeList();
    for (Cursor2 ec = g.edgeCursor(); ec.valid(); ec.next()) {
      Edge e = ec.current();
      if (layers.getInt(e.source()) > layers.getInt(e.target())) {
        g.reverseEdge(e);
        result.add(e);
      }
    }
    return result;
  }

  public static void unreverseEdges(Graph g, NodeList e) {
    for (Cursor2 it = e.nodeIterator(); it.valid(); it.next()) {
      g.reverseEdge(it.current());
    }
  }
}
