package tree.layout;

import app.reflect.Edge;
import graph.base.Node;

/**
 * Counts the connectors of a node: the ends of its edges that join it to another node. A
 * self-loop joins the node to nothing else and has none.
 */
final class ChildConnectorHelper {
  private ChildConnectorHelper() {
  }

  static int countConnectors(final Node n) {
    int count = 0;
    for (Edge e = n.firstOut(); e != null; e = e.nextOut()) {
      if (e.head() != n) {
        count++;
      }
    }
    for (Edge e = n.firstIn(); e != null; e = e.nextIn()) {
      if (e.tail() != n) {
        count++;
      }
    }
    return count;
  }
}
