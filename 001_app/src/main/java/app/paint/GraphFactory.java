package app.paint;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Vertex;
import java.util.Map;

/**
 * Makes graphs and the copies of nodes and edges of one graph in another.
 */
public interface GraphFactory {

  /**
   * A node of g made after the node n of another graph
   */
  Vertex createNode(Graph g, Vertex n);

  /**
   * An edge of g from start to end made after the edge e of another graph
   */
  Edge createEdge(Graph g, Vertex start, Vertex end, Edge e);

  Graph createGraph();

  /**
   * Copies the nodes and edges of s into d, tying copies and originals together in the maps.
   */
  void copyGraph(Graph d, Graph s, Map mvSrc, Map mvDst);

  void copyGraph(Graph d, Graph s);
}
