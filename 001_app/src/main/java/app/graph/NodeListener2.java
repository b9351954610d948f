package app.graph;

import app.reflect.Vertex;

/**
 * Listener that is notified about nodes added to and removed from a graph.
 */
public interface NodeListener2 {
  /**
   * Called when the given new node is added to the graph
   * @param newNode examined node
   */
  void nodeAdded(Vertex newNode);

  /**
   * Called when the given node is about to be removed from the graph.
   * @param node examined node
   */
  void nodeRemoved(Vertex node);
}
