package app.impl;

import app.paint.GraphFactory;
import app.reflect.Cursor2;
import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.ListCursor;
import app.reflect.Record;
import app.reflect.Vertex;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes plain nodes and edges: a copy takes nothing from its original but its place between the
 * copied nodes.
 */
public class DefaultGraphFactory implements GraphFactory {

  public Vertex createNode(Graph g, Vertex n) {
    return g.createNode();
  }

  public Edge createEdge(Graph g, Vertex start, Vertex end, Edge e) {
    return g.createEdge(start, end);
  }

  public Graph createGraph() {
    return new Graph();
  }

  /**
   * Copies every node of s into d, then every edge of s between the copies of its ends. mvSrc
   * takes each copy to its original, mvDst each original to its copy.
   */
  public void copyGraph(Graph d, Graph s, Map mvSrc, Map mvDst) {
    for (ListCursor c = s.nodeCursor(); c.hasCurrent(); c.moveNext()) {
      Record n = c.currentRecord();
      Vertex copy = createNode(d, n);
      mvSrc.put(copy, n);
      mvDst.put(n, copy);
    }
    for (Cursor2 c = s.edgeCursor(); c.hasMore(); c.step()) {
      Edge e = c.current();
      createEdge(d, (Vertex) mvDst.get(e.source()), (Vertex) mvDst.get(e.target()), e);
    }
  }

  public void copyGraph(Graph d, Graph s) {
    copyGraph(d, s, new HashMap(), new HashMap());
  }
}
